/*
 * Settings screen for changing the password, clearing the image cache, toggling order merging and
 * logging out. initOrderState reads the merge flag from the user JSON cached in preferences, and
 * that flag sets the toggle icon. A tap on the toggle sends the opposite value through UserModel's
 * merge call. The icon flips only when that call's own callback confirms success. Cache clearing
 * and logout both go through the confirmation dialog built in initDialog. After logout, this
 * activity hears back as UserModel's response listener in OnMessageResponse, which moves to the
 * login screen and finishes.
 */
package com.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.nordadex.differprice.R;
import com.braneza.activity.MainActivity;
import com.braneza.fragment.ShoppingCartFragment;
import com.braneza.model.ShoppingCartControal;
import com.braneza.model.SkuModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvatec.c_usermergin.c_user_merginApi;
import com.renvatec.entity.user.USER;
import com.user.model.SESSION;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSetActivity extends BaseActivity implements View.OnClickListener, BusinessResponse
{
	private LinearLayout mChangePassword;
	private LinearLayout mCleanSet;
	private ImageView mOrderAdd;//订单合并功能按钮
	private Button mLogoutBtn;

	private Intent mIntent;
	private UserModel mUserModel;
	private SkuModel mSkuModel;

	private String mUserStr;
	private USER user;
	/**
	 * currentmergin stays MERGIN_NO (0) when no user is cached, and changes afterwards only when
	 * the server confirms a toggle.
	 */
	private static final int MERGIN_NO=0;
	private static final int MERGIN_YES=1;
	private int currentmergin;
	
	/**
	 * Dialog kinds passed to initDialog; they pick the texts and the action of the confirm button.
	 */
	private static int LOGOUT = 1;
	private static int CLEAN = 0;
	
	private TextView title;
	private TextView desc;
	private LinearLayout close;
	private Button btn_ok;
	private Button btn_no;
	
	/**
	 * Reassigned on every initDialog call, so these fields refer to the most recently built
	 * dialog.
	 */
	private View  dialogView;
	private Dialog cleanDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_set);

		dealBackTitleFont(1, "设置");
		initView();
		initClickListener();
		initOrderState();
	}

    private void initView()
    {
    	mChangePassword = (LinearLayout)findViewById(R.id.password_layout);
    	mCleanSet=(LinearLayout)findViewById(R.id.ll_set_clean);
    	mOrderAdd=(ImageView)findViewById(R.id.img_order_add);
    	mLogoutBtn = (Button)findViewById(R.id.user_logout_btn);

		mSkuModel = new SkuModel(this);

		mIntent = new Intent();
		
		// Creating the model here also registers this activity as its response listener, which is
		// how the logout result reaches OnMessageResponse.
		initUserModel();
    }
    
    private void initUserModel()
    {
    	if (mUserModel == null)
    	{
    		mUserModel = new UserModel(this);
            mUserModel.addResponseListener(this);
    	}
    }
    
    private void initOrderState()
    {
    	// The icon is only set when isLogin is true and the cached user string is non-empty;
    	// otherwise it keeps its layout default.
    	mUserStr = shared.getString("user", "");
		boolean isLogin = shared.getBoolean("isLogin", false);
		
		if (isLogin && mUserStr != null && !"".equals(mUserStr) && !TextUtils.isEmpty(mUserStr))
		{
			USER user = new USER();
			try
			{
				user.fromJson(new JSONObject(mUserStr));
				// is_merge is a numeric string; for example "1" gives MERGIN_YES and selects the
				// order_add_y icon.
				currentmergin=Integer.parseInt(user.is_merge);
				if(currentmergin==MERGIN_NO){
					mOrderAdd.setImageDrawable(getResources().getDrawable(R.drawable.order_add_n));
				}else{
					mOrderAdd.setImageDrawable(getResources().getDrawable(R.drawable.order_add_y));
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
    }

	private void initClickListener()
	{
		mChangePassword.setOnClickListener(this);
		mCleanSet.setOnClickListener(this);
		mOrderAdd.setOnClickListener(this);
		mLogoutBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.password_layout:
				mIntent.setClass(this, ProfileChangePasswordActivity.class);
				startActivity(mIntent);
				break;
			case R.id.ll_set_clean://清除缓存
				initDialog(CLEAN);
				break;
			case R.id.img_order_add://订单批量合并
				// Sends the opposite of the current state, for example 0 sends "1"; state and icon
				// change only in the response callback, so a failed request leaves them as they
				// were.
				if(currentmergin==MERGIN_NO){
					merginOrder(String.valueOf(MERGIN_YES));
				}else if(currentmergin==MERGIN_YES){
					merginOrder(String.valueOf(MERGIN_NO));
				}
				
				break;
			case R.id.user_logout_btn:
				initDialog(LOGOUT);
				break;
		}
	}

	/**
	 * Both confirmations share one layout; cancel and close only dismiss, while confirm dismisses
	 * first and then runs logout or clean.
	 */
	private void initDialog(int type) {
		dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_user_cleanset, null);
		cleanDialog = new Dialog(this, R.style.UpdateDialog);
		cleanDialog.setContentView(dialogView);

		title = (TextView) cleanDialog.findViewById(R.id.title);
		desc = (TextView) cleanDialog.findViewById(R.id.desc);
		close = (LinearLayout) cleanDialog.findViewById(R.id.close);
		btn_ok = (Button) cleanDialog.findViewById(R.id.btn_ok);
		btn_no = (Button) cleanDialog.findViewById(R.id.cancle);
		
		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				cleanDialog.dismiss();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanDialog.dismiss();
			}
		});

		if (type == LOGOUT) {
            title.setText("退出登录");
            desc.setText("确定要退出登录？");
            btn_ok.setText("确定");
            btn_no.setText("取消");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cleanDialog.dismiss();
                    logout();
                }
            });
        } else if (type == CLEAN) {
            title.setText("清除缓存");
            desc.setText("确定要清除所有缓存？");
            btn_ok.setText("确定");
            btn_no.setText("取消");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cleanDialog.dismiss();
                    clean();
                }
            });
        }
		
		cleanDialog.show();
	}

	private void clean(){
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		ToastUtil.toastShow(this, "缓存已清除");
	}

	private void logout()
	{
		// The cart is flushed and its in-memory data cleared before the logout request;
		// initUserModel makes sure the model and its listener exist before loginout is called.
		ShoppingCartControal.getInstance().flush();
		ShoppingCartControal.getInstance().getCoreData().clear();
		initUserModel();
		mUserModel.loginout();
		
		
		
	}
	
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		ToastUtil.toastShow(this, "退出成功");
		MainActivity.msg_num.setVisibility(View.GONE);
		Intent loginIntent = new Intent();
		loginIntent.setClass(this,  UserLoginActivity.class);
		loginIntent.putExtra("from", "mainactivity");
		startActivity(loginIntent);
		
		// "exit" stores the cart fragment's all-checked flag at logout time.
		SharedPreferences userpd = getSharedPreferences("userpd", MODE_PRIVATE);
		userpd.edit().putBoolean("exit", ShoppingCartFragment.mAllCheckFlag).commit();

		this.finish();
	}

	
	/** 把订单合并参数传入数据接口*/
	private void merginOrder(String type){
		// The request fields live on the model's shared api object and must be set before mergin
		// sends it; the token comes from the current SESSION.
		mUserModel.api.request.type=type;
		mUserModel.api.request.access_token=SESSION.getInstance().access_token;
		mUserModel.mergin(new HttpApiResponse(){
			@Override
			public void OnHttpResponse(HttpApi api){
				if(((c_user_merginApi) api).response.errno==0){
					// Success needs errno 0 and mergin.status "1"; errno 0 with another status
					// changes nothing and shows nothing. Example: state 0 and reply status "1"
					// give state 1 and the order_add_y icon.
					if("1".equals(((c_user_merginApi) api).response.mergin.status)){
						if(currentmergin==MERGIN_NO){
							currentmergin=MERGIN_YES;
							mOrderAdd.setImageDrawable(getResources().getDrawable(R.drawable.order_add_y));
						}else{
							currentmergin=MERGIN_NO;
							mOrderAdd.setImageDrawable(getResources().getDrawable(R.drawable.order_add_n));
						}
					}
				}else{
					ToastUtil.toastShow(UserSetActivity.this, ((c_user_merginApi) api).response.errmsg);
				}
			}
		});
	}
}
