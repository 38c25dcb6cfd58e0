/*
 * Drives the first step of password recovery: the user types a phone number, a watcher tints the
 * next button once exactly 11 characters are present, and the next button sends a forget-password
 * SMS through SmsModel, then toasts and closes the screen in the HTTP callback. OnMessageResponse
 * routes server replies by URL suffix. A sendsms reply greys out and disables the get-code label
 * while a TimeCount countdown runs, and a valid-code reply opens UserResetPasswordActivity with
 * the stored code and phone. The activity stays registered on EventBus from onCreate to onDestroy,
 * so a RESET_PASSWORD_SUCCESS message can close it.
 */
package com.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.user.UserAppConst;
import com.user.UserMessageConstant;
import com.renvatec.entity.user.ENUM_CODE_TYPE;
import com.user.model.SmsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFindPasswordActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
	
	private ImageView mBack;
	
	private TextView mTitle;
	private EditText mPhone;
	private EditText mCode;
	private TextView mGetCode;
	private Button mNext;
	
	/**
	 * Created fresh on each sendsms reply; when it finishes it makes mGetCode clickable again.
	 */
	private TimeCount mTime;
	
	private String mPhoneStr;	//编辑框输入的手机号
	private String mCodeStr;	//编辑框输入的验证码
	private String mPhoneTemp;	//监听编辑框输入过程中临时的手机号
	private boolean isPhoneSure = false;	//标志手机号输入是否正确
	
	private SmsModel mSmsModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_find_password);
		
		mBack = (ImageView) findViewById(R.id.user_top_view_back);
		
		mPhone = (EditText) findViewById(R.id.user_find_password_phone);
		mCode = (EditText) findViewById(R.id.user_find_password_code);
		mGetCode = (TextView) findViewById(R.id.user_find_password_get_code);
		mNext = (Button) findViewById(R.id.user_find_password_next);
		
		dealBackTitleFont(1,"找回密码");
		
		mGetCode.setOnClickListener(this);
		mNext.setOnClickListener(this);
		
		mSmsModel = new SmsModel(this);
		
		// The isregister guard keeps this instance from being registered twice; onDestroy does the
		// matching unregister behind the same check.
		if(!EventBus.getDefault().isregister(this)){
			EventBus.getDefault().register(UserFindPasswordActivity.this);
		}
		
		showKeyBoard(mPhone);
		
		mPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mPhoneTemp = s.toString();
				// Only the length is checked, so any 11 characters set the flag, and 10 or 12
				// characters clear it.
				if((mPhoneTemp != null) &&(mPhoneTemp.length() == 11)){ //手机号输入正确
					isPhoneSure = true;
					// Full white marks the button as ready, and the else branch uses the same
					// white with alpha AA to look dimmed. The button stays clickable either way,
					// so onClick repeats the checks.
					mNext.setTextColor(Color.parseColor("#FFFFFF"));
				}
				else{						//手机号输入不正确
					isPhoneSure = false;
					mNext.setTextColor(Color.parseColor("#AAFFFFFF"));
				}	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.user_find_password_get_code:{
			// Empty input and input shorter than 11 characters each toast and refocus the phone
			// field; lengths above 11 are not rejected here.
			mPhoneStr = mPhone.getText().toString().trim();
			if((mPhoneStr != null) &&(mPhoneStr.length() != 0)){//判断手机号是否空
				if(mPhoneStr.length() < 11){
					ToastUtil.toastShow(this, "请输入正确的手机号");
					mPhone.requestFocus();
				}
			}
			else{
				ToastUtil.toastShow(this, "请输入手机号");
				mPhone.requestFocus();
			}
			break;
		}
		case R.id.user_find_password_next:{
			// Both values are kept in fields because the valid-code branch of OnMessageResponse
			// passes them on to the reset screen.
			mCodeStr = mCode.getText().toString().trim();
			mPhoneStr = mPhone.getText().toString().trim();
			if((mPhoneStr != null) &&(mPhoneStr.length() != 0)){//判断手机号是否空
				if(mPhoneStr.length() < 11){
					ToastUtil.toastShow(this, "请输入正确的手机号");
					mPhone.requestFocus();
				}
				else{
					// The model takes its request parameters as fields, so mobile and mSendType
					// must be set before sendSms runs.
					mSmsModel.mobile = mPhoneStr;
					mSmsModel.mSendType = ENUM_CODE_TYPE.FORGET_PASSWORD.value();
					mSmsModel.sendSms(new HttpApiResponse() {
						
						@Override
						public void OnHttpResponse(HttpApi httpApi) {
							ToastView toast = new ToastView(UserFindPasswordActivity.this, "短信已发送，请查收!");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							// The screen closes as soon as the HTTP callback arrives, right after
							// the centred toast is shown.
							finish();
						}
					});
					
				}
			}
			else{
				ToastUtil.toastShow(this, "请输入手机号");
				mPhone.requestFocus();
			}
			break;
		}
		default:
			break;
		}

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo,AjaxStatus status) throws JSONException {
		// Replies are told apart only by URL suffix; a URL matching none of the three is ignored.
		if(url.endsWith("/y_user/sendsms")){//获取验证码成功
			mGetCode.setTextColor(Color.parseColor("#888888"));
			mGetCode.setClickable(false);
			// Total length and tick interval come from UserAppConst; onTick shows the seconds left
			// on the label.
			mTime = new TimeCount(UserAppConst.TOTAL_DURATION, UserAppConst.INTERVAL);
			mTime.start();
		}else if(url.endsWith("/user/valid-mobile")){//手机号校验结果无需处理
		}else if(url.endsWith("/user/valid-code")){//验证码验证成功
			// The extras use the reset screen's own CODE and PHONE keys, so its onCreate can read
			// them back.
			Intent intent = new Intent(this,UserResetPasswordActivity.class);
			intent.putExtra(UserResetPasswordActivity.CODE, mCodeStr);
			intent.putExtra(UserResetPasswordActivity.PHONE, mPhoneStr);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(EventBus.getDefault().isregister(this)){
			EventBus.getDefault().unregister(UserFindPasswordActivity.this);
		}
	}

	public void onEvent(Object event) {//接受通知，finish
		// Every posted event is cast to Message, so an event of any other type throws
		// ClassCastException. Only RESET_PASSWORD_SUCCESS closes the screen.
		Message msg = (Message)event;
		if(msg.what == UserMessageConstant.RESET_PASSWORD_SUCCESS){
			finish();
		}
	}
	
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		
		/**
		 * Restores the label's active colour and clickability, undoing what the sendsms branch
		 * did, so the user can ask again.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			mGetCode.setText("重新发送");
			mGetCode.setTextColor(Color.parseColor("#228df1"));
			mGetCode.setClickable(true);
			mGetCode.requestFocus();
		}
		
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 59999 ms left shows "重新发送(59)".
			mGetCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
		}
	}

}
