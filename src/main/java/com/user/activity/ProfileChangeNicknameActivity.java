/*
 * Shows and saves the signed-in user's personal details. onCreate fills the form from the JSON
 * string cached under "user", then lets a "nickname" extra override the name. onClick checks the
 * name and hands the four values to UserModel. The model's answer comes back through
 * OnMessageResponse, which closes the screen once the profile-save request returns.
 */
package com.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.nordadex.differprice.R;
import com.renvatec.entity.user.USER;
import com.user.UserAppConst;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Personal details form: name, sex, address and position. The "nickname" extra pre-fills the
 * name; the rest comes from the cached "user".
 */
public class ProfileChangeNicknameActivity extends BaseActivity implements BusinessResponse, View.OnClickListener {

	private EditText mName;
	private RadioButton mMan;
	private RadioButton mWoman;
	private EditText mAddress;
	private EditText mPosition;
	private Button mDone;
	private UserModel mUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_change_nickname);
		dealBackTitleFont(1, "个人资料");

		mName = (EditText) findViewById(R.id.profile_name);
		mMan = (RadioButton) findViewById(R.id.profile_sex_man);
		mWoman = (RadioButton) findViewById(R.id.profile_sex_woman);
		mAddress = (EditText) findViewById(R.id.profile_address);
		mPosition = (EditText) findViewById(R.id.profile_position);
		mDone = (Button) findViewById(R.id.profile_done);
		mDone.setOnClickListener(this);

		// An empty string means no cached user, so the form starts blank; a JSON parse failure
		// also leaves the fields blank and is only logged.
		String userStr = shared.getString("user", "");
		if (!TextUtils.isEmpty(userStr)) {
			USER user = new USER();
			try {
				user.fromJson(new JSONObject(userStr));
				mName.setText(user.real_name);
				// Both buttons are set from the same value, so a sex matching neither constant
				// leaves both unchecked.
				mMan.setChecked(user.sex == UserAppConst.SEX_MAN);
				mWoman.setChecked(user.sex == UserAppConst.SEX_WOMAN);
				mAddress.setText(user.address);
				mPosition.setText(user.position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Read after the cached data so that a passed nickname wins over the cached real name.
		String nickname = getIntent().getStringExtra("nickname");
		if (nickname != null) {
			mName.setText(nickname);
		}

		// Registered last; this listener is how the model's answers reach OnMessageResponse.
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.profile_done) {
			// Trimmed, so a name of only spaces counts as empty and no request is sent.
			String name = mName.getText().toString().trim();
			if (name.length() == 0) {
				ToastUtil.toastShow(this, "请输入姓名");
				mName.requestFocus();
				return;
			}
			// With neither button checked SEX_UNSET is sent; address and position may go as empty
			// strings.
			int sex = mMan.isChecked() ? UserAppConst.SEX_MAN
					: (mWoman.isChecked() ? UserAppConst.SEX_WOMAN : UserAppConst.SEX_UNSET);
			mUserModel.updateProfile(name, sex, mAddress.getText().toString().trim(),
					mPosition.getText().toString().trim());
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Matched by URL suffix, so only the profile-save answer closes the screen and answers for
		// other URLs are ignored.
		if (url.endsWith("/y_user/perfect")) {
			ToastUtil.toastShow(this, "资料已保存");
			finish();
		}
	}
}
