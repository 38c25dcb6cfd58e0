/*
 * Builds the order confirmation screen: a list whose header shows the delivery shop, balance and
 * payment choice, whose rows are the cart items, and whose footer holds a note of up to 30
 * characters. The submit click saves the note and calls shopsCheck(true). That call may post
 * message 2 directly, or only after SkuModel verification passes; a non-empty rejected list
 * instead sends the user to MainActivity. Message 2 calls OrderCreateModel.orderCreate. On errno 0
 * a splash shows, and message 1 a second later updates the cart, closes this screen and opens the
 * order list. Click listeners and onActivityResult write the shop id and pay type into
 * mOrderCreateModel, and a global layout listener tracks the keyboard to toggle the note's cursor.
 */
package com.braneza.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.MyProgressDialog;
import com.BeeFramework.view.ToastView;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.XListView;
import com.nordadex.differprice.R;
import com.braneza.adapter.SingleOrderCreateAdapter;
import com.braneza.model.OrderCreateModel;
import com.braneza.model.ShoppingCartControal;
import com.braneza.model.ShoppingCartModel;
import com.braneza.model.SkuModel;
import com.braneza.pojo.Alpaca;
import com.braneza.pojo.OrderResultInfo;
import com.braneza.pojo.SkuInfo;
import com.braneza.service.builder.PhCallBack;
import com.braneza.view.SplashDialog;
import com.renvatec.c_ordercreate.c_ordercreateApi;
import com.renvatec.c_shopcarcheck.c_shopcarcheckApi;
import com.renvatec.entity.braneza.CONSIGNEE;
import com.renvatec.entity.braneza.ENUM_PAYMENT_TYPE;
import com.renvatec.entity.user.USER;
import com.user.activity.ShopListActivity;
import com.user.model.SESSION;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单
 *
 */
public class OrderCreateActivity extends BaseActivity implements HttpApiResponse {

    /**
     * Shared cart model instance; its cart is loaded in onCreate and cleared of checked products
     * after a successful order reported through OnHttpResponse.
     */
    private ShoppingCartModel mShopingCartModel;
    /**
     * Holds the state read at submit: mShopId, which the create button requires to be non-null,
     * and mPayType, which the payment rows write.
     */
    private OrderCreateModel mOrderCreateModel;
    private TextView mConsignneeName;
    private TextView mConsignneeNumber;
    private TextView mConsignneeaddress;
    private LinearLayout mConsignneeLayout;
    private Button mCreateButton;

    private TextView mTopTextView;
    private ImageView mBackButton;

    private ImageView mPayOnlineCheck;
    private ImageView mPayOfflineCheck;
    private ImageView mAccountPeriodCheck;

    private LinearLayout mPayOnlineLayout;
    private LinearLayout mPayOfflineLayout;
    private RelativeLayout mAccountPeriodLayout;
    private LinearLayout mAddShopLayout;

    /**
     * Request code for the shop picker. onActivityResult finishes this screen for any other
     * request code.
     */
    public static final int REQUEST_SHOP = 1;
    public static final int REQUEST_PAY = 2;
    /**
     * Created on each submit click that has a shop. The verify callback checks it for null because
     * shopsCheck(false) from onCreate can answer before any click.
     */
    private MyProgressDialog pro;

    /**
     * Set when an order succeeds, from the handler's message 2 path or from OnHttpResponse;
     * message 1 dismisses it.
     */
    private SplashDialog splashDialog;
    private SkuModel skuModel;

    private TextView mTotalPrice;
    private TextView mMoney;

    /**
     * Two message codes drive submission. 2 sends the order and is posted by shopsCheck(true). 1
     * finishes after success and is sent 1000 ms after errno 0, so the splash stays up for about a
     * second.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1 : {
                    // Any exception from dismissing is printed and swallowed, so the cart update
                    // and navigation below still run.
                    try {
                        pro.dismiss();
                        splashDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The cart controller is updated and flushed before leaving. finish comes
                    // first, so this screen is not left under the order list.
                    ShoppingCartControal.getInstance().rvCheckSks();
                    ShoppingCartControal.getInstance().flush();
                    finish();
                    Intent intent = new Intent(OrderCreateActivity.this ,OrderListActivity.class);
                    startActivity(intent);
                }
                    break ;
                case 2 : {
                	// Sends desc_temp, the note captured at click time, not the field's current
                	// text.
                	mOrderCreateModel.orderCreate(new PhCallBack<OrderResultInfo>() {
    	    			@Override
    	    			public void onCall(OrderResultInfo data){
    	    				// A null result dismisses only the progress dialog and keeps the user
    	    				// on this screen.
    	    				if(null==data) {
    	    					pro.dismiss();
    	    					return;
    	    				}
    	    				if(null!=data) {
    		    				// Only errno 0 counts as success; it shows the splash and
    		    				// schedules message 1 after 1000 ms.
    		    				if( data.errno==0 ) {
    		    					splashDialog = new SplashDialog(OrderCreateActivity.this, "订单已提交", "", true);
    		    					splashDialog.show();
    		    					Message message = Message.obtain();
    		    					message.what = 1;
    		    					handler.sendMessageDelayed(message, 1000);
    		    				}
    	    				}
    	    			}
    	    		}, desc_temp);
                }
            }
        }
    };

    /**
     * Last keyboard state seen by the layout listener; it flips only on a change, so
     * onShowKeyboard and onHideKeyboard run once per transition.
     */
    private boolean isShowKeyboard;
    private LinearLayout layout_main;
    private EditText  desc;
	private View contentview;
	/**
	 * Trimmed note captured on the submit click and read later by message 2.
	 */
	private String desc_temp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_create);
        // Must run after setContentView, because it looks up ll_ordercreate_main to attach the
        // keyboard listener.
        initKeyBoradState();
        // 创建订单 商品列表
        mOrderGoodListView = (XListView) findViewById(R.id.good_list);
        // The list is a fixed container here, so pull-to-refresh and load-more are turned off.
        mOrderGoodListView.setPullRefreshEnable(false);
        mOrderGoodListView.setPullLoadEnable(false);
        mOrderGoodListView.loadMoreHide();

        // 购物车商品
        mShopingCartModel = ShoppingCartModel.getInstance();

        // 获取购物车中的商品
        mShopingCartModel.getShopCardsNew();
        // The adapter receives the cart items as sorted by the controller for order creation.
        // shopsCheck asks for the same sorted list.
        listAdapter = new SingleOrderCreateAdapter(this, ShoppingCartControal.getInstance().sortShopCardFroCreate());
        mOrderGoodListView.setAdapter(listAdapter);

        // 创建订单Model
        mOrderCreateModel = new OrderCreateModel(this);

        // title 层
        dealBackTitleFont(1, "订单确认");

        // 收货人信息部分
        View headerView = getLayoutInflater().inflate(R.layout.order_header, null);
        mConsignneeName = (TextView) headerView.findViewById(R.id.consignnee_name);
        mConsignneeNumber = (TextView) headerView.findViewById(R.id.consignnee_number);
        mConsignneeaddress = (TextView) headerView.findViewById(R.id.consignnee_address);
        mConsignneeLayout = (LinearLayout) headerView.findViewById(R.id.consignnee_layout);
        ImageView chooseshop = (ImageView) headerView.findViewById(R.id.choose_shop);
        mMoney = (TextView) headerView.findViewById(R.id.pay_money);
        chooseshop.setImageDrawable(this.getResources().getDrawable(R.drawable.order_create_shop_ico));
        mOrderGoodListView.addHeaderView(headerView);
        // Adds the note footer. It needs mOrderGoodListView, which is already assigned above.
        initContent();
        mAddShopLayout = (LinearLayout) findViewById(R.id.addLayout);
        mAddShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FORM_ORDER marks the picker as opened from an order; the chosen shop comes back
                // as the "consignee" extra to onActivityResult.
                Intent it = new Intent(OrderCreateActivity.this, ShopListActivity.class);
                it.putExtra("FORM_ORDER", true);
                startActivityForResult(it, REQUEST_SHOP);
            }
        });

        // 生成订单
        mOrderCreateModel = new OrderCreateModel(this);
        mPayOnlineCheck = (ImageView) headerView.findViewById(R.id.pay_online_check);
        mPayOfflineCheck = (ImageView) headerView.findViewById(R.id.pay_offline_check);
        mAccountPeriodCheck = (ImageView) headerView.findViewById(R.id.account_period_check);

        //从会话中取门店信息做为配送门店
        initShop();

        mPayOnlineLayout = (LinearLayout) headerView.findViewById(R.id.pay_online_layout);
        mPayOfflineLayout = (LinearLayout) headerView.findViewById(R.id.pay_offline_layout);
        mAccountPeriodLayout = (RelativeLayout) headerView.findViewById(R.id.account_period_layout);
        mTotalPrice = (TextView) findViewById(R.id.total_price);

        skuModel = new SkuModel(this);
        // Verifies the cart when the screen opens, without submitting. A server rejection still
        // redirects to MainActivity and closes this screen.
        shopsCheck(false);
        mCreateButton = (Button) findViewById(R.id.create_button);
        mCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mShopId comes from the session shop in initShop or from a shop picked through
                // REQUEST_SHOP.
                if (mOrderCreateModel.mShopId == null) {
                    ToastView toast = new ToastView(OrderCreateActivity.this, "请选择店铺~~");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {

                	// The note is fixed now, so edits made while the request runs do not change
                	// what is sent.
                	desc_temp = desc.getText().toString().trim();
                	// If nothing needs verifying, message 2 is only queued on the main looper. It
                	// runs after this listener returns, by which time pro below exists.
                	shopsCheck(true);
                    pro = new MyProgressDialog(OrderCreateActivity.this, "处理中...");
                    pro.setCancelable(false);
                    pro.setCanceledOnTouchOutside(false);
                    pro.show();
                }
            }
        });
        mPayOnlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three check images act as one radio group: each row's listener selects its
                // own image, clears the other two and records its pay type.
                mPayOnlineCheck.setImageResource(R.drawable.d5_shop_selected);
                mPayOfflineCheck.setImageResource(R.drawable.order_check);
                mAccountPeriodCheck.setImageResource(R.drawable.order_check);
                mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.ONLINE;
            }
        });
        // initMyMoney preselects the offline image; the user-type block below then decides which
        // rows are visible and the starting pay type.
        initMyMoney();
        initTotal();
        // A null or empty pay_day_id gives status 0. For example "1" gives status 1, which for
        // type 0 means account-period only. A non-numeric value makes parseInt throw.
        String statusStr = SESSION.getInstance().userInfo.pay_day_id;
        int status = 0;
        if (statusStr != null && statusStr.length() > 0) {
            status = Integer.parseInt(statusStr);
        }
        // Type 0 with status 1 shows only the account-period row. Other type 0 users see online
        // and cash-on-delivery, with cash-on-delivery selected. Type 1 sees only cash-on-delivery.
        // Other types keep the layout's visibility and the model's own pay type.
        int type = SESSION.getInstance().userInfo.type;
        if (type == 0) {
            if (status == 1) {
                mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.ACCOUNT_PERIOD;
                mAccountPeriodCheck.setImageResource(R.drawable.d5_shop_selected);
                mAccountPeriodLayout.setVisibility(View.VISIBLE);
                mPayOnlineLayout.setVisibility(View.GONE);
                mPayOfflineLayout.setVisibility(View.GONE);
            } else {
                mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.COD;
                mPayOnlineCheck.setImageResource(R.drawable.order_check);
                mPayOfflineCheck.setImageResource(R.drawable.d5_shop_selected);

                mAccountPeriodLayout.setVisibility(View.GONE);
                mPayOnlineLayout.setVisibility(View.VISIBLE);
                mPayOfflineLayout.setVisibility(View.VISIBLE);
            }

        } else if (type == 1) {

            mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.COD;
            mPayOfflineCheck.setImageResource(R.drawable.d5_shop_selected);
            mAccountPeriodLayout.setVisibility(View.GONE);
            mPayOnlineLayout.setVisibility(View.GONE);
            mPayOfflineLayout.setVisibility(View.VISIBLE);
        }

        mPayOfflineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayOnlineCheck.setImageResource(R.drawable.order_check);
                mPayOfflineCheck.setImageResource(R.drawable.d5_shop_selected);
                mAccountPeriodCheck.setImageResource(R.drawable.order_check);
                mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.COD;
            }
        });
        mAccountPeriodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayOnlineCheck.setImageResource(R.drawable.order_check);
                mPayOfflineCheck.setImageResource(R.drawable.order_check);
                mAccountPeriodCheck.setImageResource(R.drawable.d5_shop_selected);
                mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.ACCOUNT_PERIOD;
            }
        });
        // Registers for onEvent so cart refresh messages update the total; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * With onNext false it only verifies. With onNext true it also posts message 2 when nothing
     * needs checking or the server rejects nothing.
     */
    private void shopsCheck(final boolean onNext) {
        List<Alpaca> info = ShoppingCartControal.getInstance().sortShopCardFroCreate();
        Iterator<Alpaca> it = info.iterator();
        while (it.hasNext()) {
            Alpaca next = it.next();
            // Integer.valueOf throws for a non-numeric id. An id of "0" or "-3" is dropped, "15"
            // is kept, and a null id is kept. If nothing remains, no server check is made.
            if (next.id != null && Integer.valueOf(next.id) <= 0) {
                it.remove();
            }
        }
        if (info.size() <= 0) {
            if (onNext) {// 无需校验的商品，直接提交订单
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
            }
        } else {
            // The verify call takes a fresh result of sortShopCardFroCreate; the filtered list
            // above only decides whether the call is made.
            skuModel.shopskuverify(ShoppingCartControal.getInstance().sortShopCardFroCreate(), new PhCallBack<SkuInfo>() {
                @Override
                public void onCall(SkuInfo data) {
                    // A null result hides the progress dialog and neither redirects nor submits.
                    if (null == data) {
                        if (pro != null) {
                            pro.dismiss();
                        }
                    } else {
                        // A non-empty list means the server rejected some items. Message GO_SHOP_CHAR is
                        // posted, the app returns to MainActivity and this screen closes. isdel is
                        // true if any item has is_del 1, ischanged if any has is_del 0; a list
                        // holding both sets both flags.
                        if (null != data && null != data.data && data.data.list.size() > 0) {
                            Message message = Message.obtain();
                            message.what = CustomMessageConstant.GO_SHOP_CHAR;
                            EventBus.getDefault().post(message);
                            Intent it = new Intent(OrderCreateActivity.this, MainActivity.class);
                            it.setAction("FROM_SHOPCARD");
                            boolean is_changed = false;
                            boolean is_del = false;
                            for (Alpaca alpaca : data.data.list) {
                                if (alpaca.is_del == 0)
                                    is_changed = true;
                                else if (alpaca.is_del == 1) {
                                    is_del = true;
                                }
                            }
                            it.putExtra("isdel", is_del);
                            it.putExtra("ischanged", is_changed);
                            if (pro != null) {
                                pro.dismiss();
                            }
                            startActivity(it);
                            finish();
                        } else {
                            if (onNext) {// 商品校验通过，提交订单
                                Message message = Message.obtain();
                                message.what = 2;
                                handler.sendMessage(message);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The total comes from the cart's checked items and is refreshed on event REFREASH_SHOPPINGCART.
     */
    private void initTotal() {
        // Shows the controller's price with a yuan suffix; onEvent calls this again when the cart
        // changes.
        mTotalPrice.setText(ShoppingCartControal.getInstance().getPriceMoveCheck() + "元");

    }

    // 订单商品列表
    XListView mOrderGoodListView;
    private SingleOrderCreateAdapter listAdapter;

    // 门店实体类
    CONSIGNEE shop;

    private void initMyMoney() {
        // 初始化时支付方式为线下支付
        mPayOfflineCheck.setImageResource(R.drawable.d5_shop_selected);
        // The saved user JSON is read from shared preferences. When not logged in or empty, the
        // balance label keeps its layout text.
        String userStr = shared.getString("user", "");
        if (shared.getBoolean("isLogin", false) && !TextUtils.isEmpty(userStr)) {
            USER user = new USER();
            // 解析保存的用户信息
            try {
                // On JSONException the stack trace is printed, and the balance check below runs on
                // whatever fromJson managed to set.
                user.fromJson(new JSONObject(userStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 余额
            if (user.balance != null) {
                mMoney.setText(user.balance + "元");
            } else {
                mMoney.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 初始化文本框 和 填写信息
     */
    private void initContent() {
    	// The note area is inflated on its own and later added as a list footer; its delete button
    	// empties the field.
    	contentview = LayoutInflater.from(this).inflate(R.layout.contentdesc_ordercreate, null);
    	contentview.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				desc.setText("");
			}
		});
         desc = (EditText) contentview.findViewById(R.id.desc);
         // Returning false after requesting focus lets the EditText still handle the touch
         // normally.
         desc.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				desc.requestFocus();
				return false;
			}
		});
         desc.addTextChangedListener(new TextWatcher() {
        	private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}
				
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = desc.getSelectionStart();
                selectionEnd = desc.getSelectionEnd();
                // Past 30 characters, one character before the cursor is removed. For example,
                // typing a 31st character at the end calls delete(30, 31) and leaves 30. The
                // setText call below re-enters this watcher with the shorter text.
                if (temp.length() > 30) {
                	ToastUtil.toastShow(OrderCreateActivity.this, "最多输入30个字");
                    s.delete(selectionStart-1, selectionEnd);
                    int tempSelection = selectionStart;
                	desc.setText(s);
                    desc.setSelection(tempSelection);
                }
                // 检查是否已经输入
    	        if(desc.getText().toString().length() > 0){
    	        	contentview.findViewById(R.id.delete).setVisibility(View.VISIBLE);
    	        }else{
    	        	contentview.findViewById(R.id.delete).setVisibility(View.GONE);
    	        }
			}
		});
         mOrderGoodListView.cleanFoot();
         // As a footer, the note scrolls below the goods inside the same list.
         mOrderGoodListView.addFooterView(contentview);
    }
    
    private void initKeyBoradState() {
    	// Falls back to 0 when the reflective lookup fails, so any positive height difference then
    	// counts as an open keyboard.
    	statusBarHeight = getStatusBarHeight(getApplicationContext());
    	layout_main = (LinearLayout) findViewById(R.id.ll_ordercreate_main);
        layout_main.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}
    
    private int statusBarHeight;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
	        Rect r = new Rect();
	        layout_main.getWindowVisibleDisplayFrame(r);
	        int screenHeight = layout_main.getRootView().getHeight();
	        // Root height minus the visible frame height. For example, root 1920 with visible
	        // 75..1920 gives 75, which equals the status bar, so the keyboard is closed. Visible
	        // 75..1100 gives 895, so it is open, and keyboardHeight becomes 820.
	        int heightDiff = screenHeight - (r.bottom - r.top);

	        // keyboardHeight is recorded only once, from the first open state seen.
	        if (keyboardHeight == 0 && heightDiff > statusBarHeight) {
	            keyboardHeight = heightDiff - statusBarHeight;
	        }
	        if (isShowKeyboard) {
	            // keyboard is opened
	            if (heightDiff <= statusBarHeight) {
	                isShowKeyboard = false;
	                onHideKeyboard();
	            }
	        } else {
	            // keyboard is closed
	            if (heightDiff > statusBarHeight) {
	                isShowKeyboard = true;
	                onShowKeyboard();
	            }
	        }
        }
    };
    
	private int keyboardHeight;
    private void initShop() {

        // Needs a non-null session shop. Its name, mobile and address fill the header, and its id
        // is the delivery shop until another is picked.
        shop = SESSION.getInstance().shop;
        mConsignneeName.setText(shop.name);
        mConsignneeNumber.setText(shop.contact_mobile);
        mConsignneeaddress.setText(shop.address);
        mConsignneeLayout.setVisibility(View.VISIBLE);
        mOrderCreateModel.mShopId = shop.id;
    }

    @Override
    public void OnHttpResponse(HttpApi api) {

        // Exact class equality, so subclasses of either API class match neither branch.
        if (api.getClass().equals(c_ordercreateApi.class)) {
            c_ordercreateApi c_ordercreateApi = (c_ordercreateApi) api;
            if (c_ordercreateApi.response.errno == 0) {
                mShopingCartModel.clearCheckedProduct();
                splashDialog = new SplashDialog(this, "订单已提交", "", true);
                splashDialog.show();
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessageDelayed(message, 1000);
            }
        } else if (api.getClass().equals(c_shopcarcheckApi.class)) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any request code other than REQUEST_SHOP finishes this screen whatever the result.
        // REQUEST_SHOP with a result other than RESULT_OK changes nothing.
        if (requestCode == REQUEST_SHOP) {
            if (resultCode == RESULT_OK) {
                // 选择门店返回
                CONSIGNEE consignee = (CONSIGNEE) data.getSerializableExtra("consignee");
                mConsignneeName.setText(consignee.name);
                mConsignneeNumber.setText(consignee.contact_mobile);
                mConsignneeaddress.setText(consignee.address);
                mConsignneeLayout.setVisibility(View.VISIBLE);
                mOrderCreateModel.mShopId = consignee.id;

            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Every event delivered here is cast to Message, so other event types posted on the default
     * bus would throw. REFREASH_SHOPPINGCART refreshes the total.
     */
    public void onEvent(Object event) {
        // Cast before checking what, so only Message events are expected from the default bus.
        Message msg = (Message) event;
        if (msg.what == CustomMessageConstant.REFREASH_SHOPPINGCART) {
            initTotal();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register at the end of onCreate.
        EventBus.getDefault().unregister(this);

        // removeOnGlobalLayoutListener exists only from API 16, so older releases use the earlier
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout_main.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            layout_main.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private void onShowKeyboard() {

    	// The cursor is visible only while the keyboard is open, and hidden again in
    	// onHideKeyboard.
    	desc.setCursorVisible(true);
    }

    private void onHideKeyboard() {

    	desc.setCursorVisible(false);
    }
    /**
     * 通过反射，获得系统定义的状态栏高度
     * */
    public static int getStatusBarHeight(Context context){
        int result=0;
        try {
            // Reads the platform's internal status_bar_height dimension resource id by reflection,
            // then converts it to pixels with this context's resources. Any failure prints the
            // trace and returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field's value is an int resource id, read through toString and parsed back.
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
           
        } catch (Exception e) {
           e.printStackTrace();
        }
        return result;
     }
}
