/*
 * Shows the user's credit line and remaining balance, read from the USER JSON stored under "user"
 * in the "user_info" preferences. The screen also registers for and calls
 * UserModel.getAccountTime. OnMessageResponse has no body, so the figures shown come only from the
 * stored JSON.
 */
package com.user.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.nordadex.differprice.R;
import com.renvatec.entity.user.USER;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountTimeActivity extends BaseActivity implements BusinessResponse{

//    title
    private ImageView mBack;
    private TextView mTitle;
    private TextView mCreditText;
    private TextView mBalanceText;


    private String userStr;
    private SharedPreferences shared;
    private UserModel mUserModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useraccounttime);
        mTitle = (TextView) findViewById(R.id.user_top_view_title);
        mCreditText = (TextView) findViewById(R.id.crede_line);
        mBalanceText = (TextView) findViewById(R.id.last_line);

        this.dealBackTitleFont(1,"信用额度");

        mUserModel = new UserModel(this);
        // Registering before the request is sent lets its answer reach OnMessageResponse.
        mUserModel.addResponseListener(this);
        mUserModel.getAccountTime();
        shared = getSharedPreferences("user_info",MODE_PRIVATE);
        userStr = shared.getString("user", "");
        // An empty stored value skips parsing, so both text views keep their layout text.
        if(userStr != null && !"".equals(userStr) && !TextUtils.isEmpty(userStr)){
            USER userAccount = new USER();
            try {
                // If the JSON fails to parse, the exception is caught before either setText runs,
                // so neither value changes.
                userAccount.fromJson(new JSONObject(userStr));
                mCreditText.setText(userAccount.credit_line);//信用额度
                mBalanceText.setText(userAccount.balance);//剩余可用额度
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The getAccountTime answer arrives here, but nothing on the screen is updated from it.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

    }
}
