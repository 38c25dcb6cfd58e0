/*
 * Shows one product's details, loaded by the product id passed in the launching Intent, and lets
 * the user change how many of it are in the cart and mark it as a favorite. onCreate finds the
 * views in init, hides the favorite icon and the quantity row, and asks SkuModel for the details;
 * bindData fills the screen and shows those views again only when the reply's errno is 0. Taps,
 * long presses and typing all read the count from mEditNum into buyNumber and write it to
 * ShoppingCartControal. Posting EventBus messages tells other parts of the app to refresh the cart
 * bar. Favorite requests report back through OnHttpResponse, which reads the result from mSkuModel
 * and unlocks the favorite button.
 */
package com.braneza.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.Utils.Dp_PxChange;
import com.BeeFramework.Utils.ParabolaAnimation;
import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ToastView;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.google.gson.Gson;
import com.braneza.model.ShoppingCartControal;
import com.braneza.model.ShoppingCartModel;
import com.braneza.model.SkuModel;
import com.braneza.pojo.Alpaca;
import com.braneza.pojo.SkuDetailInfo;
import com.braneza.service.builder.PhCallBack;
import com.braneza.view.ShoppingCartToolBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvatec.c_skuaddfavor.c_skuaddfavorApi;
import com.renvatec.c_skudelfavor.c_skudelfavorApi;
import com.renvatec.c_skudetail.c_skudetailApi;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;

import java.text.DecimalFormat;

//这是Goods信息的Actibity
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse, View.OnTouchListener {
	//出现输入键盘错误转到登入界面时候的判定标志
	public static final int ENTERLOGIN = 3;
	/**
	 * Message code sent to handlerLongTouch after a long-press step lowers the count; it is
	 * handled the same way as NUM_ADD.
	 */
	public static final int NUM_REMOVE = 2;
	//IMage显示界面Extra常量
	public static final String IMAGE_URL = "image_url";

	/**
	 * Intent extra holding the id of the product to show; onCreate reads it and it keys every cart
	 * and favorite call.
	 */
	public static final String PRODUCT_ID = "product_id";


	/**
	 * Message code for a long-press step that raised the count; any code other than CHANGE_SPEED
	 * makes handlerLongTouch show buyNumber and play the add animation.
	 */
	public static final int NUM_ADD = 0;
	/**
	 * Message code, sent 5000 ms into a long press, that switches the repeat interval to FAST_ADD.
	 */
	public static final int CHANGE_SPEED = 1;
	/**
	 * Repeat intervals in milliseconds for a held button: 300 ms at first, 150 ms after
	 * CHANGE_SPEED arrives.
	 */
	public static final int FAST_ADD = 150;
	public static final int SLOW_ADD = 300;
	
	//界面的显示信息
	private Alpaca product;
	private String product_id;
	private SkuModel mSkuModel;
	/**
	 * Working count parsed from mEditNum. Each handler reads it again before changing it, so it
	 * follows whatever the field shows.
	 */
	private int buyNumber;

	/**
	 * Sleep time between long-press steps. The worker loop rereads it on every pass, so a speed
	 * change applies from the next step.
	 */
	public static int repeatDelay = SLOW_ADD;
	
	/**
	 * Y position at ACTION_DOWN; onTouch compares later moves with it to stop a repeat.
	 */
	public float startY = 0;
	/**
	 * Volatile because the UI thread clears it in onTouch while the worker thread in
	 * repeatWhileHeld polls it.
	 */
	public volatile boolean repeating = false;
	public Handler handler;
	public Handler handlerLongTouch;

	/**
	 * False while an add or remove favorite request is pending, so extra taps send no second
	 * request; OnHttpResponse sets it back to true.
	 */
	private boolean isCanPressFavor = true;
	/**
	 * "1" means the product is favored; it decides whether the next tap removes or adds the
	 * favorite and is updated only after a successful reply.
	 */
	private String isFavor;

	private ToastView toast;
	//返回键
	private ImageView mBack;
	//保存用户信息的SharedPreferences
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	//界面标题
	private TextView mTitle;
	private TextView mGoodsTagWine;
	private TextView mGoodsTagRestaurant;
	private TextView mGoodsTagSnack;
	private TextView mGoodsStandard;
	private TextView mGoodsOrigin;
	private TextView mTemp;


	private ImageView mGoodsImg;
	private TextView mGoodsTitle;
	//规格
	private TextView mGoodCellDesc;
	private TextView mGoodsRemark;

	//产品信息详情
	private TextView mGoodsPrice;
	private TextView mGoodsUnit;
	private TextView mGoodsInfo;
	private TextView mGoodsUnitMoney;
	private ImageView mGoodsCollect;
	//增减产品的buttom
	private ImageView mAdd;
	private ImageView mMin;
	//Editext控制的设定但对象产品数量,没有输入的情况下默认是0
	private EditText mEditNum;

	//数量增减布局
	private LinearLayout mNumChangeLayout;
	

    private LinearLayout mStandardLayout;
    private LinearLayout mOriginLayout;
    private LinearLayout mPriceLayout;
	private LinearLayout mRemarkLayout;

	//商品选择的toolbarView，这是总的购物车信息
	private ShoppingCartToolBar mToolBarView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_detail);

        Intent intent = getIntent();
        product_id = intent.getStringExtra(PRODUCT_ID);
       
        init();
        
        mToolBarView = (ShoppingCartToolBar) findViewById(R.id.toolbar);
        // The isLogin flag in these preferences gates the add tap, the favorite tap and typing a
        // positive count.
        shared = getSharedPreferences("user_info", 0);
        editor = shared.edit();
        mSkuModel = new SkuModel(this);

		// Kept hidden until bindData gets a reply with errno 0, so the user cannot act before
		// product is set.
		mGoodsCollect.setVisibility(View.GONE);
		mNumChangeLayout.setVisibility(View.GONE);
        // The reply comes back through this callback; bindData then reads the parsed product from
        // mSkuModel rather than from the callback argument.
        mSkuModel.getDetail(product_id, new PhCallBack<SkuDetailInfo>() {

			@Override
			public void onCall(SkuDetailInfo data) {
				bindData(data);
			}
		});
    }

	private void bindData(SkuDetailInfo info) {
		// On a nonzero errno nothing is filled in, and the favorite icon and quantity row stay
		// hidden.
		if(info.errno == 0){
			product = mSkuModel.product;
			mGoodsCollect.setVisibility(View.VISIBLE);
			mNumChangeLayout.setVisibility(View.VISIBLE);
			mGoodsTitle.setText(product.name);
			//产品的备注，所谓备注就是标题下面的红色字，就是小的nitice
			if (product.content != null && product.content.length() > 0){
				mRemarkLayout.setVisibility(View.VISIBLE);
				mGoodsRemark.setText(product.content);
			}else {
				mRemarkLayout.setVisibility(View.GONE);
			}
			
			// The starting favorite state comes from the server; later it changes only in
			// OnHttpResponse.
			isFavor = product.is_favored;
			if ("1".equals(product.is_favored)) {
				mGoodsCollect.setImageResource(R.drawable.details_collect_yes);
			} else {
				mGoodsCollect.setImageResource(R.drawable.details_collect);
			}
			//产品的规格
			if (product.spec != null && product.spec.length()>0){
				 mGoodCellDesc.setVisibility(View.VISIBLE);
				 mGoodCellDesc.setText(product.spec.trim());
			 }
			 else{
				 mGoodCellDesc.setVisibility(View.GONE);
			 }
			
			ImageLoader.getInstance().displayImage(product.pic_url,
					mGoodsImg,
					BeeFrameworkApp.optionsImage);
			
            //有最小单位名 也有 最小单位数量
            if(!TextUtils.isEmpty(product.measure_name) && !product.measure_name.contains("null") && product.measure_name.length()>0
            		&& Double.valueOf(product.unit_number) >0){
                // This branch runs only when measure_name is non-empty, does not contain the text
                // "null", and unit_number parses to a number above 0. It then shows a price per
                // smallest unit alongside the price per selling unit.
                double price;
                // Per-unit price = unit_price / unit_number. For example, with unit_price 12 and
                // unit_number 6, mGoodsPrice shows "2.00元/" followed by measure_name, and
                // mGoodsUnit shows "6" + measure_name + "/" + unit_name.
                price = Double.valueOf(product.unit_price)/Double.valueOf(product.unit_number);
				mGoodsPrice.setVisibility(View.GONE);
                DecimalFormat df =new DecimalFormat("0.00");
                mGoodsUnit.setText(product.unit_number + product.measure_name + "/" + product.unit_name);
                // Before parsing, the discount text is stripped of every character except digits,
                // dots and parentheses. A value below 0.01 counts as no discount, so "0.00" falls
                // back to unit_price. With a discount of 9 and unit_number 6, the per-unit price
                // becomes 1.50.
                if(product.discount_price!=null && product.discount_price.length()>0){
                	//有折扣时显示折扣价格
                	if(Double.parseDouble(product.discount_price.replaceAll("[^(0-9\\.)]",""))>=0.01f){//有折扣
                		//按最小单位显示
        			  	price =Double.valueOf(product.discount_price.replaceAll("[^(0-9\\.)]",""))/Double.valueOf(product.unit_number);
        			  	mGoodsPrice.setText(df.format(price)+"元/"+product.measure_name);
        			  	//按卖家自定义的单位显示
        			  	mGoodsUnitMoney.setText(product.discount_price+"元/"+product.unit_name);
                	}else{//无折扣
                		//按最小单位显示
        			  	mGoodsPrice.setText(df.format(price)+"元/"+product.measure_name);
        			  	//按卖家自定义的单位显示
        			  	mGoodsUnitMoney.setText(product.unit_price+"元/"+product.unit_name);
                	}
                }else{
                	//按最小单位显示
    			  	mGoodsPrice.setText(df.format(price)+"元/"+product.measure_name);
    			  	//按卖家自定义的单位显示
    			  	mGoodsUnitMoney.setText(product.unit_price+"元/"+product.unit_name);
                }
            }else{//没有unit 或者 没有 unit_number
            	// Without usable unit data, only the selling-unit price is shown, chosen by the
            	// same discount rule as above.
            	mGoodsPrice.setVisibility(View.GONE);
            	mGoodsUnit.setVisibility(View.GONE);
            	mTemp.setVisibility(View.GONE);
                if(product.discount_price!=null && product.discount_price.length()>0){
                	if(Double.parseDouble(product.discount_price.replaceAll("[^(0-9\\.)]",""))>=0.01f){//有折扣
                		//按卖家自定义的单位显示
        			  	mGoodsUnitMoney.setText(product.discount_price+"元/"+product.unit_name);
                	}else{//无折扣
            			//按卖家自定义的单位显示
        			  	mGoodsUnitMoney.setText(product.unit_price+"元/"+product.unit_name);
                	}
                }else{
                	//按卖家自定义的单位显示
				  	mGoodsUnitMoney.setText(product.unit_price+"元/"+product.unit_name);
                }
            }
			mGoodsInfo.setVisibility(View.GONE);
			if (product.spec != null && !product.spec.equals("")){
				mStandardLayout.setVisibility(View.GONE);
				mGoodsStandard.setText(product.spec);
			}else{
				mStandardLayout.setVisibility(View.GONE);
			}
			//全部不可见
			mGoodsTagSnack.setVisibility(View.GONE);
			mGoodsTagRestaurant.setVisibility(View.GONE);
			mGoodsTagWine.setVisibility(View.GONE);
			//按标签显示
			String tag = product.tag;
			// tag is a comma-separated list of numbers. For "1,3", the snack and wine labels are
			// shown. Empty pieces such as in "1,,3" are skipped, and numbers other than 1 to 3
			// show nothing.
			String[] tags;
			if(tag == null){
				tags = new String[0];
			}else{
				tags = tag.split(",");
			}
			
			for(int i = 0;i<tags.length;i++){
				if(!TextUtils.isEmpty(tags[i]) ){
					// Each non-empty piece must be an integer, or parseInt throws.
					int tag_int =Integer.parseInt(tags[i]);
					switch(tag_int){
					case 1:
						mGoodsTagSnack.setVisibility(View.VISIBLE);
						break;
					case 2:
						mGoodsTagRestaurant.setVisibility(View.VISIBLE);
						break;
					case 3:
						mGoodsTagWine.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
			if (product.origin != null && !product.origin.equals("")){
				mOriginLayout.setVisibility(View.GONE);
				mGoodsOrigin.setText(product.origin);
			}else{
				mOriginLayout.setVisibility(View.GONE);
			}
		}
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState!=null){
			// product comes back from the JSON string that onSaveInstanceState stored. If parsing
			// fails, the trace is printed and product keeps its current value.
			product_id = savedInstanceState.getString("product_id");
			try {
				product = new Gson().fromJson(savedInstanceState.getString("product"), Alpaca.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("product_id", product_id);
		if(product!=null){
			try {
				// product is saved as Gson JSON under "product" only when it exists; product_id is
				// always saved.
				outState.putString("product", new Gson().toJson(product));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onSaveInstanceState(outState);
	}

	private void init() {
		dealBackTitleFont(1, "商品详情");
		// Runs on the main thread, so long-press steps from repeatWhileHeld can touch views.
		// Returning false leaves the message open to any further handling.
		handlerLongTouch = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what == CHANGE_SPEED){
					repeatDelay = FAST_ADD;
				}else{
					mEditNum.setText("" + buyNumber);
					refreshState();
					cartCreate();
				}
				return false;
			}
			
		});
		mNumChangeLayout = (LinearLayout) findViewById(R.id.numchangelayout);
		mGoodsOrigin = (TextView) findViewById(R.id.detail_origin);
		mGoodsTitle = (TextView) findViewById(R.id.goods_name);
		mGoodsRemark = (TextView) findViewById(R.id.detail_remark);
		mGoodsPrice = (TextView) findViewById(R.id.detail_price);
		mGoodsUnit = (TextView) findViewById(R.id.detail_unit);
		mGoodsStandard = (TextView) findViewById(R.id.detail_standard);
		mGoodsInfo = (TextView) findViewById(R.id.detail_info);
		mGoodsUnitMoney = (TextView) findViewById(R.id.detail_money_unit);
		mGoodsCollect = (ImageView) findViewById(R.id.detail_collect);
		mGoodsTagWine = (TextView) findViewById(R.id.detail_wine);
		mGoodsTagRestaurant = (TextView) findViewById(R.id.detail_restaurant);
		mGoodsTagSnack = (TextView) findViewById(R.id.detail_snack);
		mGoodCellDesc = (TextView) findViewById(R.id.good_desc);

		mGoodsImg = (ImageView) findViewById(R.id.detail_img);
		mAdd = (ImageView) findViewById(R.id.detail_sum);
		mMin = (ImageView) findViewById(R.id.detail_min);
		mEditNum = (EditText) findViewById(R.id.detail_editNum);
		mStandardLayout = (LinearLayout) findViewById(R.id.standard_layout);
		mOriginLayout = (LinearLayout) findViewById(R.id.origin_layout);
        mPriceLayout = (LinearLayout) findViewById(R.id.pricelayout);
		mRemarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
		mTemp = (TextView) findViewById(R.id.temp);
		// This call and the setText below run before the TextWatcher is attached, so they do not
		// trigger a cart write.
		refreshState();

		mAdd.setOnClickListener(this);
		mMin.setOnClickListener(this);
		//抬起或滑动时停止长按连续增减
		mAdd.setOnTouchListener(this);
        // Unlike a single tap, this path does not check isLogin. It writes each new count straight
        // to the cart, and the message to handlerLongTouch updates the field and plays the
        // animation.
        mAdd.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
                // Each step rereads the field, so taps or typing between steps are picked up. At
                // 999 the repeat ends even while the finger stays down.
                repeatWhileHeld(new Runnable() {
                            @Override
                            public void run() {
							if(TextUtils.isEmpty(mEditNum.getText().toString())){
								buyNumber = 0;
							}else{
								buyNumber = Float.valueOf(mEditNum.getText().toString()).intValue();
							}
        					if (buyNumber == 999){
        						repeating = false;
        						return;
        					}
        					++buyNumber;
							handlerLongTouch.sendEmptyMessage(NUM_ADD);
        					ShoppingCartControal.getInstance().addToCarts(product_id, buyNumber, product);
                            }
                });
				// Returning true consumes the long click, so onClick does not also add one when
				// the finger lifts.
				return true;
			}
		});
		mMin.setOnTouchListener(this);
        mMin.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
                repeatWhileHeld(new Runnable() {
                            @Override
                            public void run() {
							if(TextUtils.isEmpty(mEditNum.getText().toString())){
								buyNumber = 0;
							}else{
								buyNumber = Float.valueOf(mEditNum.getText().toString()).intValue();
							}
        					// The count never drops below 0; at 0 a step does nothing but keeps
        					// repeating until the finger lifts.
        					if(buyNumber > 0){
        						--buyNumber;
								handlerLongTouch.sendEmptyMessage(NUM_REMOVE);
            					ShoppingCartControal.getInstance().addToCarts(product_id, buyNumber, product);
        					}
                            }
                });
				return true;
			}
		});
		
		mGoodsImg.setOnClickListener(this);
		mGoodsCollect.setOnClickListener(this);


		// Opens the login screen when ENTERLOGIN arrives. afterTextChanged sends it with a 220 ms
		// delay, after hiding the keyboard.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what == ENTERLOGIN){
					startActivity(new Intent(GoodsDetailActivity.this, UserLoginActivity.class));
				}
				return false;
			}
		});
		// Starts from the count the cart already holds for this product.
		mEditNum.setText(String.valueOf(ShoppingCartModel.getInstance().getCartProductNumber(product_id)));
		mEditNum.setEnabled( true);
		mEditNum.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Clears a lone "0" when touched so typing replaces it; clearing it triggers the
				// watcher with an empty text, which means 0.
				if("0".equals(mEditNum.getText().toString())){
					mEditNum.setText("");
				}
				return false;
			}
		});
		mEditNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field, "0" or "00" counts as 0; other text is parsed as a float and cut
				// to an int, so "2.7" becomes 2.
				if(s.length() !=0 && !s.toString().equals("00") && !s.toString().equals("0"))
	  			 {
	  				buyNumber = Float.valueOf(mEditNum.getText().toString()).intValue();
	  			 }
	  			 else
	  			 {
	  				buyNumber = 0;
	  			 }

                // A positive count typed while logged out is not written to the cart; the keyboard
                // is hidden and login opens instead.
                if(buyNumber > 0 && !shared.getBoolean("isLogin", false)){
                    hintKbTwo();
					handler.sendEmptyMessageDelayed(ENTERLOGIN, 220);
				}else {
                    // product is null until the details load, so earlier edits only post the
                    // refresh message. Every setText on mEditNum elsewhere also comes through
                    // here, writing the same count again.
                    if (null != product) {
                        ShoppingCartControal.getInstance().addToCarts(product_id, buyNumber, product);
                    }
                    cartbarrefresh();
					// Keeps the cursor at the end after the text changes.
					mEditNum.setSelection(mEditNum.getText().toString().length());
                }
            }
        });
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.detail_img:
            	// Does nothing until the details have loaded, because the image URL comes from
            	// product.
            	if(product != null){
	            	Intent intent = new Intent(GoodsDetailActivity.this, ImageActivity.class);
					intent.putExtra(IMAGE_URL, this.product.pic_url);
					startActivity(intent);
            	}
                break;
            //点击数量控制
            case R.id.detail_min:
            	
            	// The decrease tap needs no login; at 0 it does nothing.
            	if(TextUtils.isEmpty(mEditNum.getText().toString())){
            		buyNumber = 0;
				}else{
					buyNumber = Float.valueOf(mEditNum.getText().toString()).intValue();
				}
				if(buyNumber > 0){
					// The predecrement lowers buyNumber before it is shown, so the field and the
					// cart get the same value.
					mEditNum.setText("" + --buyNumber);
					ShoppingCartControal.getInstance().addToCarts(product_id, buyNumber, product);
					refreshState();
					cartbarrefresh();
				}
                break;
            case R.id.detail_sum:
                // Logged-out users are sent to login, and the count is left unchanged.
                if(!shared.getBoolean("isLogin", false) ) {
					startActivity(new Intent(GoodsDetailActivity.this, UserLoginActivity.class));
                    return;
                }
            	if(TextUtils.isEmpty(mEditNum.getText().toString())){
            		buyNumber = 0;
				}else{
					buyNumber = Float.valueOf(mEditNum.getText().toString()).intValue();
				}

				// The count stops at 999: a tap at 999 changes nothing and plays no animation.
				if ( buyNumber != 999){
            		++buyNumber;
            		mEditNum.setText("" + buyNumber);
					ShoppingCartControal.getInstance().addToCarts(product_id, buyNumber, product);
					refreshState();
					cartCreate();
					cartbarrefresh();
				}
                break;

            case R.id.detail_collect:
            	// A tap while a request is pending is ignored, so the add and remove requests
            	// cannot overlap.
            	if(!isCanPressFavor){
					// do nothing,让请求响应
				}else{
					if(!shared.getBoolean("isLogin", false)){
						Intent intent = new Intent(this, UserLoginActivity.class);
						startActivity(intent);
		            	
            		 }else {
     					if (product != null) {
     						// Locked before the request; only OnHttpResponse unlocks it, whether
     						// the request succeeds or fails.
     						isCanPressFavor = false;
     						if ("1".equals(this.isFavor)) { 
     							mSkuModel.delFavor(product_id, SESSION.getInstance().access_token, this);
     						} else {
     							mSkuModel.addFavor(product_id,SESSION.getInstance().access_token, this);
     						}
     					}
            		 }
				}
				break;
            default:
            	
                break;
        }
    }
    /**
     * Copies the cart's count for this product into mEditNum. Once the watcher is attached, this
     * setText also fires it.
     */
    public void refreshState(){
		int num =  ShoppingCartControal.getInstance().getCartProductNumber(product_id);
                if(num == 0){
			mEditNum.setVisibility(View.VISIBLE);
			mMin.setVisibility(View.VISIBLE);
			mEditNum.setText(String.valueOf(num));
        }else{

			mEditNum.setVisibility(View.VISIBLE);
			mEditNum.setText(String.valueOf(num));
            mMin.setVisibility(View.VISIBLE);
        }

    }

	/**
	 * Runs step on the UI thread every repeatDelay ms from a worker thread, until onTouch clears
	 * repeating when the finger lifts or after a vertical drag of more than 10 px. A step that
	 * arrives after that does nothing.
	 */
	private void repeatWhileHeld(final Runnable step) {
		// repeating must be true before the thread starts, or the loop exits right away.
		repeating = true;
		repeatDelay = SLOW_ADD;
		// For the first 5000 ms the loop repeats every 300 ms (SLOW_ADD). CHANGE_SPEED
		// then switches repeatDelay to 150 ms (FAST_ADD). repeatDelay is static, so every
		// instance of this screen shares the speed.
		handlerLongTouch.sendEmptyMessageDelayed(CHANGE_SPEED, 5000);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The step is posted before each sleep, so the first step runs without waiting.
				while (repeating) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (repeating) {
								step.run();
							}
						}
					});
					SystemClock.sleep(repeatDelay);
				}
			}
		}).start();
	}

	/**
	 * Called after a count goes up by a tap or a long-press step; it only plays the animation.
	 */
	void cartCreate(){
		playAddAnimation();
		
		
	}
	@Override
	public void OnHttpResponse(HttpApi api) {
		if(api.getClass().equals(c_skudetailApi.class)){
			
		}else if(api.getClass().equals(c_skuaddfavorApi.class)){
			// The button is unlocked before errno is checked, so the user can retry after a failed
			// request.
			isCanPressFavor = true;
			if (mSkuModel.errno == 0) {
				isFavor = "1";
				toast = new ToastView(this, "收藏成功");
				toast.setGravity(Gravity.TOP | Gravity.RIGHT,
						Dp_PxChange.dip2px(this, 10),
						Dp_PxChange.dip2px(this, 50));
				toast.show();
				mGoodsCollect.setImageResource(R.drawable.details_collect_yes);
			} else {

				ToastUtil.toastShow(this, mSkuModel.errmsg);
			}
		}else if(api.getClass().equals(c_skudelfavorApi.class)){
			isCanPressFavor = true;
			if (mSkuModel.errno == 0) {
				isFavor = "0";
				toast = new ToastView(this, "取消收藏");
				toast.setGravity(Gravity.TOP | Gravity.RIGHT,
						Dp_PxChange.dip2px(this, 10),
						Dp_PxChange.dip2px(this, 50));
				toast.show();
				mGoodsCollect.setImageResource(R.drawable.details_collect);
			}else{
				ToastUtil.toastShow(this, mSkuModel.errmsg);
			}
		}
	}
	
	/**
	 * Launches a red dot from the add button toward the cart badge in mToolBarView;
	 * ParabolaAnimation moves the dot between the two window positions.
	 */
	public void playAddAnimation(){
    	//加入购物车
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		
		int[] srcLocation = new int[2]; 
		//获取放下View相对the window的坐标
		mAdd.getLocationInWindow(srcLocation);
		//创建需要移动的View
	    ImageView mAnimageImageView = new ImageView(this);
	    
	    mAnimageImageView.setImageResource(R.drawable.circle_red);
	    
	    //获取被加到购物车中view的位置
	    int[] end_location = new int[2];  
	    // Both positions are window coordinates, so the start and end points are measured the same
	    // way.
	    mToolBarView.mShopCartBadge.getLocationInWindow(end_location);
	    
		//动画效果见ParabolaAnimation.java
        ParabolaAnimation parabolaAnimation = new ParabolaAnimation();
		parabolaAnimation.parabola(mAnimageImageView, GoodsDetailActivity.this, srcLocation, end_location);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the cart count, so changes made on other screens show here when this screen
		// returns.
		this.refreshState();
		Message msg = new Message();
		msg.what = CustomMessageConstant.CARTBARREFRESH;
		// EventBus subscribers tell these posts apart by what: CARTBARREFRESH is sent on every
		// resume, ADDTOCART from cartbarrefresh.
		EventBus.getDefault().post(msg);
	}

	/**
	 * Posts ADDTOCART to EventBus after the count changes from a tap or from typing.
	 */
	void cartbarrefresh(){
		Message msg = new Message();
		msg.what = CustomMessageConstant.ADDTOCART;
		EventBus.getDefault().post(msg);
	}


    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input service is active and a focused view has a window
        // token; otherwise the call is skipped.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Attached to both the add and minus buttons, so one startY serves whichever button is
		// pressed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			repeating = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if(Math.abs(event.getY() - startY) > 10 ){
				repeating = false;
			}
			break;
		default:
			break;
		}
		// Returning false lets the view still get its click and long-click events.
		return false;
	}
}
