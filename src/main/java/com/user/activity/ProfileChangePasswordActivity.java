/*
 * Lets a signed-in user change the password. A tap on the done button runs verifyContent, which
 * checks the three fields in a fixed order and only then calls UserModel.updatePassword. The
 * model's answer arrives in OnMessageResponse, which confirms and closes the screen for the
 * password-edit request.
 */
package com.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.nordadex.differprice.R;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Change-password screen for a signed-in user: old password, new password and its confirmation.
 */
public class ProfileChangePasswordActivity extends BaseActivity implements BusinessResponse, View.OnClickListener {

	private EditText mOldPassword;
	private EditText mPassword;
	private EditText mPasswordConfirm;
	private Button mDone;
	private UserModel mUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_change_password);
		dealBackTitleFont(1, "修改密码");

		mOldPassword = (EditText) findViewById(R.id.change_password_old);
		mPassword = (EditText) findViewById(R.id.change_password_new);
		mPasswordConfirm = (EditText) findViewById(R.id.change_password_confirm);
		mDone = (Button) findViewById(R.id.change_password_done);
		mDone.setOnClickListener(this);

		// Listener registration ties the model's answers to OnMessageResponse and must happen
		// before any request is sent.
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.change_password_done) {
			verifyContent();
		}
	}

	/**
	 * Same checks as UserResetPasswordActivity, after the old password is present; the request
	 * is sent only when all pass.
	 */
	private void verifyContent() {
		// All three values are trimmed, so surrounding spaces neither count toward the
		// six-character minimum nor break the match; for example " abc12 " trims to five
		// characters and is refused.
		String oldPassword = mOldPassword.getText().toString().trim();
		String password = mPassword.getText().toString().trim();
		String confirmPassword = mPasswordConfirm.getText().toString().trim();

		// Only the first failing check is reported and its field focused; an empty confirmation
		// with a five-character new password reports the length, because that check comes first.
		if (oldPassword.length() == 0) {
			ToastUtil.toastShow(this, "请输入原密码");
			mOldPassword.requestFocus();
		} else if (password.length() == 0) {
			ToastUtil.toastShow(this, "请输入新密码");
			mPassword.requestFocus();
		} else if (password.length() < 6) {
			ToastUtil.toastShow(this, "至少输入6位密码");
			mPassword.requestFocus();
		} else if (confirmPassword.length() == 0) {
			ToastUtil.toastShow(this, "请输入确认密码");
			mPasswordConfirm.requestFocus();
		} else if (!password.equals(confirmPassword)) {
			ToastUtil.toastShow(this, "两次密码输入不一致");
			mPasswordConfirm.requestFocus();
		} else {
			mUserModel.updatePassword(oldPassword, password);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only the password-edit URL finishes the screen; answers for other URLs are ignored.
		if (url.endsWith("/y_user/editpwd")) {
			ToastUtil.toastShow(this, "密码修改成功");
			finish();
		}
	}
}
