/*
 * Account screen that shows real name and mobile from the user JSON saved in preferences, opens
 * the nickname and password screens, and handles logout. Logout asks for confirmation, then
 * empties the stored user, sid and uid, sets the login flag false, and copies the emptied uid and
 * sid into the SESSION singleton. The screen itself stays open afterwards. The activity is
 * registered on the EventBus from onCreate until onDestroy.
 */
package com.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.view.MyDialog;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.renvatec.entity.user.USER;
import com.user.UserAppConst;
import com.user.model.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * My Account 
 */
public class MyAccountActivity extends BaseActivity {

	private TextView mTitle;
	private ImageView mBack;
	private LinearLayout profile_setting;
	private LinearLayout mChangePassword;
	private Button mLogout;
	private TextView mName;
	private TextView mPhone;
	private SharedPreferences.Editor editor;
	private SharedPreferences shared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_acount);
		dealBackTitleFont(1,"我的账户");
		// The file name matches UserAppConst.USERINFO.
		shared = getSharedPreferences("user_info", MODE_PRIVATE);
		mName = (TextView) findViewById(R.id.account_name);
		mPhone = (TextView) findViewById(R.id.account_phone);
		// An empty or absent entry skips parsing and leaves both text views as laid out. Malformed
		// JSON is printed and has the same result.
		String userStr = shared.getString("user", "");
		editor = shared.edit();
		if (!TextUtils.isEmpty(userStr)){
			USER user = new USER();
			try {
				user.fromJson(new JSONObject(userStr));
				mName.setText(user.real_name);
				// String concatenation turns mobile into text whatever its type, and a null
				// reference shows as the text null.
				mPhone.setText(""+user.mobile);		
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		profile_setting = (LinearLayout) findViewById(R.id.profile_setting);
		profile_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this ,
						 ProfileChangeNicknameActivity.class);
				// Passes the name as displayed, not the stored user, under the extra key nickname.
				intent.putExtra("nickname", mName.getText().toString());
				 startActivity(intent);
				 overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		 mChangePassword = (LinearLayout) findViewById(R.id.change_password);
		 mChangePassword.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 Intent intent = new Intent(MyAccountActivity.this ,
						 ProfileChangePasswordActivity.class);
				 startActivity(intent);
				 overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			 }
		 });
		mLogout = (Button) findViewById(R.id.logout);
		mLogout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				final MyDialog myDialog = new MyDialog(MyAccountActivity.this, "是否退出登录?");
				myDialog.show();
				myDialog.negative.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						myDialog.dismiss();
					}
				});
				myDialog.positive.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						myDialog.dismiss();
						// These keys are the values of UserAppConst.USER, SID and UID. The entries
						// are set to empty strings rather than removed.
						editor.putString("user", "");
						editor.putString("sid", "");
						editor.putString("uid", "");
						editor.putBoolean(UserAppConst.IS_LOGIN, false);
						// commit writes before the reads below. Since the keys now exist with
						// empty values, uid and sid get empty strings, not the fallback single
						// space.
						editor.commit();
						SESSION.getInstance().uid = shared.getString("uid", " ");
						SESSION.getInstance().sid = shared.getString("sid", " ");
					}
				});
			}
		});
		// Registers only when not yet registered, and onDestroy checks again before unregistering.
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
	}
	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isregister(this)){
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	public void onEvent(Object event) {
		Message message = (Message) event;
	}
}
