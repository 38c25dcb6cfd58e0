/*
 * Runs sign-up: the user enters a phone number, a password, an SMS code and an optional sale code.
 * Tapping get code checks the phone number and asks SmsModel to send a SIGNUP code. When that
 * request answers, the button is locked behind a TimeCount countdown that unlocks it again.
 * Tapping done checks the fields, fills RegisterModel and calls reg. When reg answers, the screen
 * closes and SIGN_UP_SUCCESS is posted on EventBus. onDestroy cancels any running countdown so its
 * ticks stop updating the button after the screen is gone.
 */
package com.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.Utils.Utils;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.activity.WebViewActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.user.UserAppConst;
import com.user.UserMessageConstant;
import com.renvatec.c_usersendsms.c_usersendsmsApi;
import com.renvatec.entity.user.ENUM_CODE_TYPE;
import com.user.model.RegisterModel;
import com.user.model.SmsModel;
import com.user.model.UserModel;

/**
 * 注册信息界面
 */
public class RegisterInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final String PHONE = "phone";
    public static final String CODE = "code";

    //title
    private ImageView mBack;
    private TextView mTitle;
    private EditText mPhoneName;
    private EditText mPassword;
    private EditText mValidCodeText;
    private EditText mSale_codeText;
    private LinearLayout mRegisterAgreement;
    private CheckBox mProtoctoCheckBox;
    private Button mGetCode;
    /**
     * A new countdown is created on each SMS response and is null until the first one, which is
     * why onDestroy checks it.
     */
    private TimeCount mTime;

    /**
     * Re-read from the phone field on every get-code tap and every done tap, so the latest text is
     * always the one used.
     */
    private String mPhoneStr;
    private String mCodeStr;
    private SmsModel mSmsModel;
    private Button mDone;
    private RegisterModel mRegisterModel;
    private UserModel mUserModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_info);
        mBack = (ImageView) findViewById(R.id.user_top_view_back);
        mPhoneName = (EditText) findViewById(R.id.register_info_name);
        mPassword = (EditText) findViewById(R.id.register_info_password);
        mDone = (Button) findViewById(R.id.register_info_done);
        mValidCodeText = (EditText) findViewById(R.id.register_info_valid_code);
        mGetCode = (Button) findViewById(R.id.get_code);
        mProtoctoCheckBox = (CheckBox) findViewById(R.id.protocol_check);
        mSale_codeText = (EditText) findViewById(R.id.register_info_sale_code);
        mRegisterAgreement = (LinearLayout) findViewById(R.id.user_register_protocol);

        // The agreement box starts checked, so the agreement check in verifyContent fails only if
        // the user unchecks it.
        mProtoctoCheckBox.setChecked(true);
        mGetCode.setOnClickListener(this);

        dealBackTitleFont(1, "注册");
        mSmsModel = new SmsModel(this);
        mRegisterModel = new RegisterModel(this);
        mDone.setOnClickListener(this);

        mUserModel = new UserModel(this);

        mRegisterAgreement.setOnClickListener(this);
        showKeyBoard(mPhoneName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                mPhoneStr = mPhoneName.getText().toString().trim();
                // Empty input falls through to the else branch and its "enter phone number"
                // prompt. Non-empty input must still pass Utils.isMobile before any SMS is
                // requested.
                if (mPhoneStr != null && mPhoneStr.length() != 0) {
                    if (!Utils.isMobile(mPhoneStr)) {
                        ToastUtil.toastShow(this, "请输入正确的手机号");
                        mPhoneName.requestFocus();
                        return;
                    }
                    mSmsModel.mobile = mPhoneStr;
                    // Tells the SMS service the code is for the SIGNUP flow.
                    mSmsModel.mSendType = ENUM_CODE_TYPE.SIGNUP.value();
                    // The button is disabled and the countdown started only inside the response
                    // callback. Until the request answers, further taps send nothing.
                    if (mSmsModel.isSendingMessage(c_usersendsmsApi.apiURI)) {
                        return;
                    }
                    mSmsModel.sendSms(new HttpApiResponse() {
                        @Override
                        public void OnHttpResponse(HttpApi api) {
                            // The lock is applied only once the send request answers.
                            // TimeCount.onFinish is what makes the button tappable again.
                            mGetCode.setTextColor(Color.parseColor("#FFFFFF"));
                            mGetCode.setClickable(false);
                            // The countdown length and the tick step both come from UserAppConst.
                            mTime = new TimeCount(UserAppConst.TOTAL_DURATION, UserAppConst.INTERVAL);
                            mTime.start();
                        }
                    });
                } else {
                    ToastUtil.toastShow(this, "请输入手机号");
                    mPhoneName.requestFocus();
                }
                break;
            case R.id.user_register_protocol:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Hands the agreement page address to WebViewActivity under the "weburl" key.
                intent.putExtra("weburl", "http://license-host.example/license.html");
                startActivity(intent);
                break;
            case R.id.register_info_done:
                verifyContent();
                break;
            default:
                break;
        }
    }

    // code为接收到服务器下发的短信验证码
    private void verifyContent() {
        // Every field is read again at submit time, so edits made after the code was requested are
        // the values sent.
        mPhoneStr = mPhoneName.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        mCodeStr = mValidCodeText.getText().toString().trim();
        String mSale_codeStr = mSale_codeText.getText().toString().trim();
        // Checks run in a fixed order: phone, code, password present, password length, then
        // agreement. The first failure shows a toast and stops. For example, an empty code
        // together with a short password shows only the code prompt.
        if (mPhoneStr != null && mPhoneStr.length() != 0) {
            if (mCodeStr != null && mCodeStr.length() != 0) {
                if (password != null && password.length() != 0) {
                    // The length is counted after trimming. "abc12" (5 characters) is rejected,
                    // and so is "  abc12 ", which trims to 5. "abc123" passes.
                    if (password.length() < 6) {
                        ToastUtil.toastShow(this, "至少输入6位密码");
                        mPassword.requestFocus();
                        return;
                    }

                    if (!mProtoctoCheckBox.isChecked()) {
                        ToastUtil.toastShow(this, "请阅读注册协议");
                        return;
                    }

                    mRegisterModel.mobile = mPhoneStr;
                    mRegisterModel.password = password;
                    mRegisterModel.code = mCodeStr;
                    // The sale code is optional; an empty field is sent as an empty string.
                    mRegisterModel.sale_id = mSale_codeStr;
                    // The device's ANDROID_ID is sent as the device token.
                    mRegisterModel.device_token = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                    mRegisterModel.reg(new HttpApiResponse() {
                        @Override
                        public void OnHttpResponse(HttpApi api) {
                            // If the screen is already closing when the answer arrives, nothing is
                            // done: no second finish, no event and no toast.
                            if (!isFinishing()) {
                                RegisterInfoActivity.this.finish();
                                RegisterInfoActivity.this.overridePendingTransition(R.anim.push_up_in,
                                        R.anim.push_up_out);
                                Message msg = new Message();
                                // Subscribers compare what against SIGN_UP_SUCCESS, so this value must
                                // match theirs.
                                msg.what = UserMessageConstant.SIGN_UP_SUCCESS;
                                // Listeners on other screens learn of the new account through this
                                // event, since this activity has just finished itself.
                                EventBus.getDefault().post(msg);
                                ToastUtil.toastShow(RegisterInfoActivity.this, "注册成功");
                            }
                        }
                    });
                } else {
                    ToastUtil.toastShow(this, "请输入密码");
                    mPassword.requestFocus();
                }
            } else {
                ToastUtil.toastShow(this, "请输入验证码");
                mValidCodeText.requestFocus();
            }
        } else {
            ToastUtil.toastShow(this, "请输入手机号");
            mPhoneName.requestFocus();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if no SMS request has answered yet.
        if (mTime != null) {
            mTime.cancel();
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Both arguments are in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Runs after the last tick. The label loses its seconds counter and the button accepts
            // taps again.
            mGetCode.setText("重新发送");
            mGetCode.setTextColor(Color.parseColor("#FFFFFF"));
            mGetCode.setClickable(true);
            mGetCode.requestFocus();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms remaining shows as "(59)".
            mGetCode.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");//设置倒计时时间
        }
    }


}
