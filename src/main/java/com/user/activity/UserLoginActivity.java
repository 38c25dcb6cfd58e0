/*
 * Presents phone-and-password login and carries a successful login through two requests. On start
 * it restores a saved session from shared preferences, and if that session parses it goes straight
 * to MainActivity. Pressing login validates the fields, tags the device in JPush and calls
 * LoginModel.loginin. OnHttpResponse then asks UserModel for the user's data, and
 * OnMessageResponse receives that reply, finishes the screen and reopens MainActivity when the
 * "from" extra names the main or splash screen. Text watchers brighten the login button only when
 * both fields look complete, and the back key must be pressed twice within three seconds to leave.
 */
package com.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BeeQuery;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.user.UserMessageConstant;
import com.braneza.activity.MainActivity;
import com.braneza.model.ShoppingCartControal;
import com.renvatec.entity.user.USERDATA;
import com.user.model.LoginModel;
import com.user.model.SESSION;
import com.user.model.UserModel;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends BaseActivity implements
        View.OnClickListener, BusinessResponse, HttpApiResponse {

    private TextView mFindPassword;
    private EditText mPhone;
    private EditText mPassword;
    private Button mLoginBtn;
    private LinearLayout mShowPasswordLayout;
    private ImageView mShowPassowrdImg;

    private boolean isclick = false;
    private boolean isshowpassword = false;

    private boolean isPhoneSure = false;//手机号输入正确标志
    private boolean isPasswordSure = false;//密码输入正确标志
    private String mPhoneTemp;
    private String mPasswordTemp;
    private LoginModel mLoginModel;
    private UserModel usermodel;

    private String intentdata;

    // 退出
    private boolean mIsExit = false;

    /**
     * Any message clears mIsExit; the only message sent is the delayed empty one from onKeyDown,
     * so a first back press arms exit for three seconds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mIsExit = false;
        }
    };

    /**
     * Returns true only when the "isLogin" flag is set, "data" is present and the stored JSON
     * parses. On success it also fills the SESSION singleton with the user, shop and shop owners.
     * A parse exception is printed and the result is false.
     */
    private boolean isLogin() {
        boolean login = shared.getBoolean("isLogin", false);
        String datastr = shared.getString("data", null);
        boolean islogin = false;
        if (login && datastr != null) {
            USERDATA userdata = new USERDATA();
            try {
                JSONObject jsonObject = new JSONObject(datastr);
                userdata.fromJson(jsonObject);
                SESSION.getInstance().userInfo = userdata.user;
                SESSION.getInstance().shop = userdata.shop;
                SESSION.getInstance().shopOwners = userdata.ShopOwners;
				// Set only after all three SESSION assignments, so an exception while parsing
				// leaves islogin false.
				islogin = true;
            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
        return islogin;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed by returning true; other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (mIsExit) {
                    // Exiting also closes the main screen held in SESSION, so the app does not
                    // fall back to it.
                    if (SESSION.getInstance().mainActivity != null) {
                        SESSION.getInstance().mainActivity.finish();
                    }
                    finish();
                } else {
                    mIsExit = true;
                    ToastUtil.toastShow(this, "再按一次退出示例商城");
                    // After 3000 ms the handler clears mIsExit, so presses more than three seconds
                    // apart each just show the toast again.
                    handler.sendEmptyMessageDelayed(0, 3000);
                }
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login);
        TextView num = (TextView) findViewById(R.id.textView4);
        num.setText(Html
                .fromHtml("客服电话 : <font color='#ff6633'>400-000-0000</font>"));
        mPhone = (EditText) findViewById(R.id.user_login_phone);
        mPassword = (EditText) findViewById(R.id.user_login_password);
        mLoginBtn = (Button) findViewById(R.id.user_login_btn);
        mFindPassword = (TextView) findViewById(R.id.user_login_find_password);
        mShowPasswordLayout = (LinearLayout) findViewById(R.id.user_password_showlayout);
        mShowPassowrdImg = (ImageView) findViewById(R.id.user_passowrd_show);

       

        mShowPasswordLayout.setOnClickListener(this);

        mFindPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        mFindPassword.getPaint().setAntiAlias(true);// 抗锯齿

        mLoginBtn.setOnClickListener(this);
        mFindPassword.setOnClickListener(this);
        findViewById(R.id.user_login_register).setOnClickListener(this);
        mLoginModel = new LoginModel(this);
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(UserLoginActivity.this);
        }


        if (BeeQuery.environment() == 2) {
            BeeFrameworkApp.getInstance().showBug(this);
        }

        // With a valid stored session the login screen finishes and opens MainActivity; the rest
        // of onCreate still runs on the finishing activity.
        if (isLogin()) {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        // Read later in OnMessageResponse to decide whether MainActivity must be restarted after
        // login.
        intentdata = getIntent().getStringExtra("from");

        showKeyBoard(mPhone);

        mPhone.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneTemp = s.toString();
                // Exactly 11 characters mark the phone as complete. The button is only recoloured
                // and never disabled, so userLogin repeats the checks.
                if ((mPhoneTemp != null) && (mPhoneTemp.length() == 11)) {
                    isPhoneSure = true;
                } else {
                    isPhoneSure = false;
                }
                if (isPhoneSure && isPasswordSure) {
                    mLoginBtn.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    mLoginBtn.setTextColor(Color.parseColor("#AAFFFFFF"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPasswordTemp = s.toString();
                // Six or more characters count as complete, the same minimum that userLogin
                // enforces.
                if ((mPasswordTemp != null) && (mPasswordTemp.length() >= 6)) {
                    isPasswordSure = true;
                } else {
                    isPasswordSure = false;

                }
                if (isPhoneSure && isPasswordSure) {
                    mLoginBtn.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    mLoginBtn.setTextColor(Color.parseColor("#AAFFFFFF"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_password_showlayout: {
                // Switches between masked and plain text and swaps the eye icon; the setSelection
                // call puts the cursor back at the end of the text after each switch.
                if (isshowpassword) {
                    isshowpassword = false;
                    mShowPassowrdImg.setImageDrawable(getResources()
                            .getDrawable(R.drawable.user_login_password_n));
                    mPassword
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());// 显示为密文
                    mPassword.setSelection(mPassword.getText().toString()
                            .length());// 光标移动最后面
                } else {
                    isshowpassword = true;
                    mShowPassowrdImg.setImageDrawable(getResources()
                            .getDrawable(R.drawable.user_login_password_y));
                    mPassword
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    mPassword.setSelection(mPassword.getText().toString()
                            .length());
                }

            }
            break;
            case R.id.user_login_find_password: {
                Intent intent = new Intent(this, UserFindPasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
                break;
            }
            case R.id.user_login_register:
                startActivity(new Intent(this, RegisterInfoActivity.class));
                break;
            case R.id.user_login_btn: {
                userLogin();
                break;
            }
        }

    }

    /**
     * Runs its checks in order: phone empty, phone shorter than 11, password empty, password
     * shorter than 6. The first failure toasts and focuses that field. For example, phone
     * "1380013800" (10 characters) stops at the second check and the password is never looked at.
     * The request is sent only when all four checks pass.
     */
    private void userLogin() {

        String phone = mPhone.getText().toString().trim();
        String pwd = mPassword.getText().toString().trim();
        if ((phone != null) && (phone.length() != 0)) {// 判断手机号是否空
            if (phone.length() < 11) {
                ToastUtil.toastShow(this, "请输入正确的手机号");
                mPhone.requestFocus();
                isclick = false;
            } else {
                if ((pwd != null) && (pwd.length() != 0)) {// 判断密码是否空
                    if (pwd.length() < 6) {
                        ToastUtil.toastShow(this, "至少输入6位密码");
                        mPassword.requestFocus();
                        isclick = false;
                        return;
                    } else {
                        mLoginModel.mobile = phone;
                        mLoginModel.password = pwd;
                        // ANDROID_ID is sent as the login's deviceUUID and is also used as the
                        // JPush alias, so both carry the same identifier.
                        mLoginModel.deviceUUID = Settings.Secure.getString(
                                getContentResolver(), Settings.Secure.ANDROID_ID); // 获得设备的固定识别码
                        // An empty tag set goes with the alias, and the callback ignores the
                        // result code.
                        Set<String> tag = new HashSet<String>();
                        JPushInterface.setAliasAndTags(this, mLoginModel.deviceUUID, tag,
                                new TagAliasCallback() {

                                    @Override
                                    public void gotResult(int code, String alias, Set<String> tags) {

                                    }
                                });

                        isclick = false;
                        // The activity is passed as the HttpApiResponse, so the login reply
                        // arrives in OnHttpResponse.
                        mLoginModel.loginin(this);// 登陆
                    }
                } else {
                    ToastUtil.toastShow(this, "请输入密码");
                    isclick = false;
                    mPassword.requestFocus();
                }
            }
        } else {
            ToastUtil.toastShow(this, "请输入手机号");
            mPhone.requestFocus();
            isclick = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy; onCreate registered once behind the same isregister
        // check.
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(UserLoginActivity.this);
        }
        super.onDestroy();
    }

    public void onEvent(Object event) {// 接受通知，finish
        // Any posted event that is not a Message throws ClassCastException here.
        Message msg = (Message) event;
        // Only SIGN_UP_SUCCESS closes this screen.
        if (msg.what == UserMessageConstant.SIGN_UP_SUCCESS) {
            finish();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        {
            // usermodel is assigned in OnHttpResponse, and this callback is reached through the
            // listener added there before getUserInfo. A non-zero errno shows the server's message
            // and keeps the screen open.
            if (usermodel.mresponse.errno == 0) {


                // Only these two "from" values restart MainActivity, after finishing any existing
                // one. For other callers the login screen just closes and returns to them.
                if ("mainactivity".equals(intentdata)
                        || "splashactivity".equals(intentdata)) {

                    if (SESSION.getInstance().mainActivity != null) {
                        SESSION.getInstance().mainActivity.finish();
                    }
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);

                }


                finish();
                isclick = false;
            } else {
                ToastUtil.toastShow(this, usermodel.mresponse.errmsg);
            }
        }
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // errno 0 means the login succeeded. The second step fetches user data, whose reply
        // reaches OnMessageResponse because this activity is added as a listener before the
        // request is sent.
        if (mLoginModel.api.response.errno == 0) {

            usermodel = new UserModel(this);
            usermodel.addResponseListener(this);
            System.out.println("==================++++++++++++++++++====================");
            usermodel.getUserInfo();//请求服务器用户数据
            // The cart controller is initialised right after the user-info request goes out,
            // without waiting for its reply.
            ShoppingCartControal.getInstance().init();

        } else {

            ToastUtil.toastShow(this, mLoginModel.api.response.errmsg);

        }

    }

}
