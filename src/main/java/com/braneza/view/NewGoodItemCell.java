/*
 * A product list cell that shows one Alpaca (photo, title, spec, remark, prices, per-measure
 * price) next to a quantity stepper made of minus, a number field and plus, all tied to the
 * shopping cart. onFinishInflate runs init, which finds the child views and wires their listeners;
 * bindData must then set simplegoodDetail before any stepper input, because the stepper listeners
 * and refreshState read it. A quantity change writes the count through
 * ShoppingCartControal.addToCarts, redraws from the stored cart count in refreshState, and posts
 * EventBus Messages so other screens can refresh. Long presses repeat steps from a worker thread
 * through handler, controlled by the static HomeFragment.repeating flag that onTouch clears.
 */
package com.braneza.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.Utils.Utils;
import com.BeeFramework.activity.BaseActivity;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.braneza.activity.GoodsDetailActivity;
import com.braneza.fragment.HomeFragment;
import com.braneza.model.ShoppingCartControal;
import com.braneza.model.ShoppingCartModel;
import com.braneza.pojo.Alpaca;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewGoodItemCell extends LinearLayout implements View.OnTouchListener {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    //产品外层布局
    private NewGoodItemCell mGoodsItem;
    //产品图片
    private ImageView mGoodCellPhoto;

    //产品标题
    private TextView mGoodCellTitle;
    //产品规格
    private TextView mGoodCellDesc;
    //产品备注
    private TextView mGoodRemark;
    //产品现价
    private TextView mGoodCellShopPrice;
    //产品名称后面的‘新’的图标
    private ImageView mGoodNewsIco;
    //产品现价旁边的原价
    private TextView mGoodOnsalePrice;
    //产品分量
    private TextView mGoodWeight;
    //产品单价旁边的单位
    private TextView mGoodPackagePrice;


    //以下是购物车数量增减布局框所需要的组件
    /*购物车商品项子布局*/

    public ImageView mMin;

    public ImageView mAdd;

    /**
     * The quantity field. The click and long-press handlers parse its text before stepping, so the
     * count shown here is the starting point of every step.
     */
    private EditText mEditNum;

    private SharedPreferences shared;

    private SharedPreferences.Editor editor;

    private View maskView;

    /**
     * Sleep times in milliseconds between repeat steps while a stepper button is held. repeatDelay
     * is static, so a speed change reaches every cell until the next long press resets it to
     * SLOW_ADD.
     */
    public static final int FAST_ADD = 150;
    public static final int SLOW_ADD = 300;
    public static int repeatDelay = SLOW_ADD;
    /**
     * Message codes for the handler. The long press sends CHANGE_SPEED with a delay.
     */
    public static final int CHANGE_SPEED = 1;
    public static final int NUM_ADD = 0;
    public static final int NUM_REMOVE = 2;
    public Handler handler;
    /**
     * Last computed quantity, shared by the handler callback, the text watcher and the stepper
     * listeners; the handler copies it into mEditNum for long-press steps.
     */
    int buyNumber = 0;
    /**
     * Set by bindData and null before it, so stepper input or refreshState before binding would
     * dereference null.
     */
    Alpaca simplegoodDetail;
    /**
     * Y position recorded at ACTION_DOWN, which onTouch compares against to detect a drag.
     */
    public float startY = 0;
    Context mContext;


    /**
     * Only the XML inflation constructor exists, so the cell comes from a layout and its children
     * are looked up later in onFinishInflate.
     */
    public NewGoodItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        shared = mContext.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so findViewById in init can find them.
        init();
    }

    void init() {
        // Created during inflation, so the callback runs on the UI thread. CHANGE_SPEED only
        // lowers repeatDelay. NUM_ADD and NUM_REMOVE write buyNumber into the field, which also
        // fires the text watcher, then redraw and post the matching cart event.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == CHANGE_SPEED) {
                    repeatDelay = FAST_ADD;
                } else {
                    //刷新数量
                    mEditNum.setText(buyNumber + "");
                    refreshState();
                    if (msg.what == NUM_ADD) {
                        cartCreate();
                    } else if (msg.what == NUM_REMOVE) {
                        cartChange();
                    }
                }
                return false;
            }
        });

        if (mGoodsItem == null) {
            mGoodsItem = (NewGoodItemCell) findViewById(R.id.goods_item);
        }

        if (mGoodCellPhoto == null) {
            mGoodCellPhoto = (ImageView) findViewById(R.id.gooditem_photo);
        }
        if (mGoodCellTitle == null) {
            mGoodCellTitle = (TextView) findViewById(R.id.good_title);
        }
        if (mGoodCellDesc == null) {
            mGoodCellDesc = (TextView) findViewById(R.id.good_desc);
        }
        if (mGoodRemark == null) {
            mGoodRemark = (TextView) findViewById(R.id.good_remark);
        }
        if (mGoodCellShopPrice == null) {
            mGoodCellShopPrice = (TextView) findViewById(R.id.shop_price);
        }
        if (mGoodOnsalePrice == null) {
            mGoodOnsalePrice = (TextView) findViewById(R.id.on_sale_price);
        }
        if (mGoodPackagePrice == null) {
            mGoodPackagePrice = (TextView) findViewById(R.id.package_price);
        }
        if (mGoodWeight == null) {
            mGoodWeight = (TextView) findViewById(R.id.good_weight);
        }
        if (mGoodNewsIco == null) {
            mGoodNewsIco = (ImageView) findViewById(R.id.good_news_ico);
        }

        // The field's listeners are attached once, the first time init finds the view.
        if (mEditNum == null) {
            mEditNum = (EditText) findViewById(R.id.shop_car_item_editNum);
            mEditNum.setEnabled(true);
            mEditNum.setText(buyNumber + "");
            mEditNum.clearFocus();
            mEditNum.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });
            mEditNum.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mEditNum.setSelection(mEditNum.getText().toString().length());//29.设置光标位置,光标位置为输入字符串的最后一个
                    return false;
                }
            });
            mEditNum.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditNum.setSelection(mEditNum.getText().toString().length());//29.设置光标位置,光标位置为输入字符串的最后一个
                }
            });
            // str keeps the text from before each edit, so afterTextChanged can tell a typed
            // leading zero from a count that dropped to "0".
            mEditNum.addTextChangedListener(new TextWatcher() {
                String str = "";

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //28.获取当前光标之前的字符串
                    str = mEditNum.getText().toString();//28.获取输入框的字符串
                    mEditNum.setSelection(mEditNum.getText().toString().length());//29.设置光标位置,光标位置为输入字符串的最后一个
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //31.获取输入后的字符
                    String editNumStr = mEditNum.getText().toString();

                    // An emptied field stores 0 in the cart but skips the redraw and events that
                    // the other branch performs.
                    if (editNumStr == null || editNumStr == "" || editNumStr.equals("")) {
                        ShoppingCartControal.getInstance().addToCarts(simplegoodDetail.id, 0, simplegoodDetail);
                    } else if (editNumStr.length() >= 1 && editNumStr.startsWith("0") && !"1".equals(str) && !"0".equals(str)) {//33.第一个字符为0的情况
                        return;
                    } else {//新增一个字符的情况


                        if (mEditNum.getText().toString() != null
                                && mEditNum.getText().toString().length() > 0) {
                            // The text is parsed as a float and truncated, so "2.5" gives 2.
                            buyNumber = Float.valueOf(s.toString()).intValue();
                        }

                        if (mEditNum.getText().toString().length() == 0) {
                            mEditNum.setText("");
                            mEditNum.setSelection(1);
                        }

                        mEditNum.setSelection(mEditNum.getText().toString().length());

                        // Every setText on the field arrives here, so a typed value and a
                        // programmatic update both write the count to the cart again and post
                        // CHANGE_FROM_CART and MIN_REFRESH.
                        ShoppingCartControal.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);

                        cartChange();
                        cartMin();
                    }

                }
            });
        }


        // Holding minus steps down every repeatDelay ms through repeatWhileHeld, until onTouch
        // clears HomeFragment.repeating on release, cancel or drag. After 5000 ms the steps speed
        // up from 300 to 150 ms.
        if (mMin == null) {
            mMin = (ImageView) findViewById(R.id.shop_car_item_min);
            mMin.setOnTouchListener(this);
            mMin.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    repeatWhileHeld(new Runnable() {
                                @Override
                                public void run() {
                                try {
                                    // An empty field counts as 1, so the first step lands on 0.
                                    if (TextUtils.isEmpty(mEditNum.getText().toString())) {
                                        buyNumber = 1;
                                    } else {
                                        buyNumber = Float.valueOf(mEditNum.getText().toString()).intValue();
                                    }
                                    // At 0 the decrement gives -1 and the repeat ends.
                                    if (--buyNumber < 0) {
                                        HomeFragment.repeating = false;
                                        return;
                                    }
                                    // Reaching 0 also redraws the field: refreshState then shows
                                    // "0" and hides it, so the next step ends the repeat.
                                    handler.sendEmptyMessage(NUM_REMOVE);
                                    // This runs inside a handler-posted runnable, so the
                                    // NUM_REMOVE message queued above is handled after this call
                                    // and refreshState reads the updated cart count.
                                    ShoppingCartControal.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);
                                } catch (Exception e) {

                                }
                                }
                    });
                    return true;
                }
            });
            mMin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Unlike the plus click, an empty field makes this parse throw, and the
                        // catch turns the tap into no action.
                        buyNumber = Float.valueOf(mEditNum.getText().toString()).intValue();
                        // At "0" the decrement gives -1 and the tap does nothing.
                        if (--buyNumber < 0) {
                            return;
                        }
                        // When the count reaches 0 the text is not set here. Instead, refreshState
                        // reads 0 from the cart, writes "0" and hides the field and minus. For
                        // example, "1" becomes 0, is stored, and the cell collapses to plus alone.
                        if (buyNumber != 0) {
                            mEditNum.setText(buyNumber + "");
                        }
                        ShoppingCartControal.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);
                        refreshState();
                        cartChange();
                    } catch (Exception e) {
                    }

                }
            });
        }
        if (mAdd == null) {
            mAdd = (ImageView) findViewById(R.id.shop_car_item_sum);
            mAdd.setOnTouchListener(this);
            mAdd.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    repeatWhileHeld(new Runnable() {
                                @Override
                                public void run() {
                                if (TextUtils.isEmpty(mEditNum.getText().toString())) {
                                    buyNumber = 0;
                                } else {

                                    buyNumber = Float.valueOf(mEditNum.getText().toString()).intValue();
                                }
                                // 999 is the upper bound. Reaching it ends the repeat, so a held
                                // plus stops at 999.
                                if (buyNumber == 999) {
                                    HomeFragment.repeating = false;
                                    return;
                                }
                                buyNumber++;
                                // As with minus, the message is handled after addToCarts below, so
                                // the redraw sees the new count.
                                handler.sendEmptyMessage(NUM_ADD);
                                ShoppingCartControal.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);
                                }
                    });
                    return true;
                }
            });
            mAdd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(mEditNum.getText().toString())) {
                        buyNumber = 0;
                    } else {
                        buyNumber = Float.valueOf(mEditNum.getText().toString()).intValue();
                    }

                    // A tap at 999 is ignored. From "998" the tap stores 999 and fires
                    // cartCreate's animation and add events.
                    if (buyNumber == 999) {
                        return;
                    }
                    buyNumber++;
                    mEditNum.setText(buyNumber + "");
                    ShoppingCartControal.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);
                    refreshState();
                    cartCreate();
                }
            });
        }

        if (maskView == null) {
            maskView = (View) findViewById(R.id.mask_view);
        }
    }

    /**
     * Runs step on the UI thread through handler every repeatDelay ms from a worker thread, while
     * HomeFragment.repeating stays true. A step that arrives after that does nothing. The steps
     * start at SLOW_ADD and CHANGE_SPEED switches them to FAST_ADD after 5000 ms.
     */
    private void repeatWhileHeld(final Runnable step) {
        // The flag is raised before the thread starts, so the loop's first check passes. onTouch
        // lowers it on release.
        HomeFragment.repeating = true;
        // Each new long press restarts at the slow rate, undoing a FAST_ADD left by an earlier
        // press.
        repeatDelay = SLOW_ADD;
        handler.sendEmptyMessageDelayed(CHANGE_SPEED, 5000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (HomeFragment.repeating) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked on the UI thread, so a step queued just before release is
                            // dropped instead of changing the count once more.
                            if (HomeFragment.repeating) {
                                step.run();
                            }
                        }
                    });
                    // repeatDelay is read on every pass, so a CHANGE_SPEED switch takes effect on
                    // the next sleep.
                    SystemClock.sleep(repeatDelay);
                }
            }
        }).start();
    }

    /**
     * Builds a ShoppingCartModel first when getInstance returns null, then reads the stored count.
     * A count of 0 makes the field and minus INVISIBLE, keeping their space, so only plus stays
     * usable.
     */
    public void refreshState() {
        if (ShoppingCartModel.getInstance() == null) {
            new ShoppingCartModel(mContext);
        }
        int num = ShoppingCartControal.getInstance().getCartProductNumber(simplegoodDetail.id);
        if (num == 0) {
            mEditNum.setVisibility(INVISIBLE);
            mEditNum.setText(String.valueOf(num));
            mMin.setVisibility(INVISIBLE);
        } else {
            mEditNum.setVisibility(VISIBLE);
            mEditNum.setText(String.valueOf(num));
            mMin.setVisibility(VISIBLE);
        }
    }


    /**
     * Marks the passed object with from_search before storing it, then fills every text view from
     * it.
     */
    public void bindData(final Alpaca simplegoods, String stype, boolean from_search) {
        simplegoods.sku_search = from_search;
        simplegoodDetail = simplegoods;
        shared = mContext.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);

        // Syncs the stepper with the cart before the texts are filled.
        refreshState();

        ImageLoader.getInstance().displayImage(simplegoodDetail.pic_url, mGoodCellPhoto, BeeFrameworkApp.optionsImage);
        mGoodCellTitle.setText(simplegoodDetail.name);
        if (simplegoodDetail.spec == null || simplegoodDetail.spec.length() <= 0) {
            mGoodCellDesc.setVisibility(View.GONE);
        } else {
            mGoodCellDesc.setVisibility(View.VISIBLE);
            mGoodCellDesc.setText(simplegoodDetail.spec.trim());
        }

        if (simplegoodDetail.remark == null || simplegoodDetail.remark.length() <= 0) {
            mGoodRemark.setVisibility(GONE);
        } else {
            mGoodRemark.setVisibility(VISIBLE);
            mGoodRemark.setText(simplegoodDetail.remark.trim());
        }
        // Shop price text is the formatted unit_price, then "元/", then unit_name. A valid discount
        // below replaces it.
        mGoodCellShopPrice.setText(Utils.formatBalance(simplegoodDetail.unit_price) + "元/" + simplegoodDetail.unit_name);

        // BaseActivity.HOME_PRODUCEID holds the id of the product whose field was last touched
        // (set below). That cell asks for focus again 3000 ms after binding.
        if (simplegoods.id.equals(BaseActivity.HOME_PRODUCEID)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mEditNum.requestFocus();

                }
            }, 3000);
        }


        // Replaces the touch listener set in init, so after binding a touch records the product id
        // instead of moving the cursor. The click listener still moves the cursor to the end.
        mEditNum.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BaseActivity.HOME_PRODUCEID = simplegoods.id;
                return false;
            }
        });


        // Without a discount, the new icon and the original-price view are hidden.
        if (simplegoodDetail.discount_price == null || simplegoodDetail.discount_price.length() <= 0) {
            mGoodNewsIco.setVisibility(View.GONE);
            mGoodOnsalePrice.setVisibility(View.GONE);
            mGoodOnsalePrice.getPaint().setFlags(0);
        } else {
            String discount_price = simplegoodDetail.discount_price;
            if (TextUtils.isEmpty(discount_price)) {
                discount_price = "0.00";
            }
            // The regex drops any character that is not a digit, a dot or a parenthesis, so
            // "¥12.50" becomes "12.50". A value under 0.01 counts as no discount. Otherwise the
            // new icon shows and the discounted price replaces the shop price. mGoodOnsalePrice
            // stays hidden in both cases.
            if (Double.parseDouble(discount_price.replaceAll("[^(0-9\\.)]", "")) < 0.01f) {
                mGoodNewsIco.setVisibility(View.GONE);
                mGoodOnsalePrice.setVisibility(View.GONE);
                mGoodOnsalePrice.setText(Utils.formatBalance(simplegoodDetail.discount_price) + "元/" + simplegoodDetail.unit_name);
            } else {
                mGoodNewsIco.setVisibility(View.VISIBLE);
                mGoodOnsalePrice.setVisibility(View.GONE);
                mGoodCellShopPrice.setText(Utils.formatBalance(simplegoodDetail.discount_price) + "元/" + simplegoodDetail.unit_name);
            }
        }

        // A per-measure price needs a measure_name and a unit_number above 0. Both branches leave
        // the weight and package views GONE, and the else branch only fills their text.
        if (simplegoodDetail.measure_name == null || simplegoodDetail.measure_name.length() <= 0
                || simplegoodDetail.unit_number == null || "".equals(simplegoodDetail.unit_number)
                || Double.parseDouble(simplegoodDetail.unit_number) <= 0) {
            mGoodWeight.setVisibility(View.GONE);
            mGoodPackagePrice.setVisibility(View.GONE);
        } else {
            mGoodWeight.setVisibility(View.GONE);
            mGoodPackagePrice.setVisibility(View.GONE);
            if (simplegoodDetail.unit_number == null || "".equals(simplegoodDetail.unit_number)) {
                simplegoodDetail.unit_number = "1.00";
            }
            mGoodWeight.setText(Utils.formatBalance(simplegoodDetail.unit_number) + simplegoodDetail.measure_name + "/" + simplegoodDetail.unit_name);
            String discount_price = simplegoodDetail.discount_price;
            if (TextUtils.isEmpty(discount_price)) {
                discount_price = "0";
            }
            double discount_price_db = Double.parseDouble(discount_price.replaceAll("[^(0-9\\.)]", ""));
            double unit_number_db = Double.parseDouble(simplegoodDetail.unit_number.replaceAll("[^(0-9\\.)]", ""));
            double unit_price_db = Double.parseDouble(simplegoodDetail.unit_price.replaceAll("[^(0-9\\.)]", ""));
            // The divisor must exceed 0.001, and a discount above 0.001 takes precedence over
            // unit_price. For example, unit_price "12.00" with no discount and unit_number "2.5"
            // gives 4.8 per measure, and discount "9.00" with unit_number "3" gives 3.0.
            if (unit_number_db > 0.001) {
                double packagePrice;
                if (discount_price_db > 0.001) {
                    packagePrice = discount_price_db / unit_number_db;
                } else {
                    packagePrice = unit_price_db / unit_number_db;
                }
                mGoodPackagePrice.setText(Utils.formatBalance(String.valueOf(packagePrice)) + "元/" + simplegoodDetail.measure_name);
            }

        }
        // The photo, the title and the whole item each open the detail screen.
        mGoodCellPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetail();
            }
        });

        mGoodCellTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetail();
            }
        });

        mGoodsItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetail();
            }
        });

    }

    /**
     * Posts two EventBus messages: ADDTOCARTANIMATION carrying this cell and the host class name,
     * then ADDTOCART.
     * Subscribers tell them apart by what.
     */
    void cartCreate() {
        Message msg = new Message();
        msg.what = CustomMessageConstant.ADDTOCARTANIMATION;
        msg.obj = this;
        Bundle bundle = new Bundle();
        bundle.putString("classname", mContext.getClass().getName());
        msg.setData(bundle);
        EventBus.getDefault().post(msg);

        Message message = new Message();
        message.what = CustomMessageConstant.ADDTOCART;
        EventBus.getDefault().post(message);
    }

    /**
     * Posts MIN_REFRESH carrying this cell. Only the text watcher sends it.
     */
    void cartMin() {
        Message msg = new Message();
        msg.what = CustomMessageConstant.MIN_REFRESH;
        msg.obj = this;
        EventBus.getDefault().post(msg);
    }

    /**
     * Posts CHANGE_FROM_CART carrying this cell. It is sent on minus steps and on edits that reach
     * the watcher's final branch.
     */
    void cartChange() {
        Message msg = new Message();
        msg.what = CustomMessageConstant.CHANGE_FROM_CART;
        msg.obj = this;
        EventBus.getDefault().post(msg);
    }

    /**
     * Passes the product id as "product_id". The cast means mContext must be an Activity for the
     * slide transition.
     */
    void showDetail() {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("product_id", simplegoodDetail.id);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }


    /**
     * Shared by minus and plus. Returning false lets click and long click still fire. Release, a
     * cancel, or a vertical drag over 10 px such as a list scroll, clears HomeFragment.repeating
     * and ends any repeat thread.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press records its own start so the drag test measures from that touch.
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A list scroll moves the finger vertically, and beyond 10 px that stops any
                // repeat so scrolling does not keep stepping.
                if (Math.abs(event.getY() - startY) > 10) {
                    HomeFragment.repeating = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                HomeFragment.repeating = false;
                break;
        }
        return false;
    }
}
