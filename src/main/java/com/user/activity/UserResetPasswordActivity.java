/*
 * Second password-recovery screen: it receives the phone and verification code as intent extras
 * and checks the new password against its confirmation. When the server replies for the findpwd
 * URL, it toasts and closes. UserModel is created in onCreate with this activity as its response
 * listener, so replies reach OnMessageResponse.
 */
package com.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.nordadex.differprice.R;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResetPasswordActivity extends BaseActivity implements BusinessResponse,View.OnClickListener{

	/**
	 * Extra keys shared with UserFindPasswordActivity, which writes both values before starting
	 * this screen.
	 */
	public static final String CODE = "code";
	public static final String PHONE = "phone";
	
	private ImageView mBack;
	private TextView mTitle;
	private EditText mPassword;
	private EditText mPasswordConfirm;
	private Button mDone;
	
	private String mPhoneStr;
	private String mCodeStr;
	private UserModel mUserModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reset_password);
		
		mTitle = (TextView) findViewById(R.id.top_view_title);
		
		mPassword = (EditText) findViewById(R.id.reset_password);
		mPasswordConfirm = (EditText) findViewById(R.id.reset_password_confirm);
		mDone = (Button) findViewById(R.id.reset_password_done);
		
		dealBackTitleFont(1,"找回密码");
		
		// Each value is null if the starting intent lacks that extra.
		mPhoneStr = getIntent().getStringExtra(PHONE);
		mCodeStr = getIntent().getStringExtra(CODE);
		
		mDone.setOnClickListener(this);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.reset_password_done:{
			verifyContent();
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Checks in order that the password is present, has at least 6 characters, that the
	 * confirmation is present, and that it equals the password. Each failure toasts and focuses
	 * the field to correct. For example, "abc123" with confirmation "abc124" passes the length
	 * check and fails the equality check.
	 */
	private void verifyContent() {
		String password = mPassword.getText().toString().trim();
		String confirmPassword = mPasswordConfirm.getText().toString().trim();
		
		if((password != null) &&(password.length() != 0)){//判断密码是否输入
			if(password.length() < 6){
				ToastUtil.toastShow(this, "至少输入6位密码");
				mPassword.requestFocus();
			}
			else{
				if((confirmPassword != null) &&(confirmPassword.length() != 0)){//判断确认密码是否输入
					if(!password.equals(confirmPassword)){
						ToastUtil.toastShow(this, "两次密码输入不一致");
						mPasswordConfirm.requestFocus();
					}
				}
				else{
					ToastUtil.toastShow(this, "请输入确认密码");
					mPasswordConfirm.requestFocus();
				}
			}
		}
		else{
			ToastUtil.toastShow(this, "请输入密码");
			mPassword.requestFocus();
		}
	
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo,AjaxStatus status) throws JSONException {
		// Other URLs are ignored; only the findpwd reply shows the reset toast and closes the
		// screen.
		if(url.endsWith("/c_user/findpwd")){//密码重置成功
			ToastUtil.toastShow(this, "密码已重置");
			finish();
		}
	}

}
