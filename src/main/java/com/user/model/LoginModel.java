/*
 * Logs a user in by mobile and password and, on success, stores the session state the rest of the
 * app reads. The token goes into the cache and SESSION, user info and login flags go into
 * preferences, and the shopping cart is initialised for that mobile. Only then is the caller's
 * HttpApiResponse notified.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.model.ShoppingCartModel;
import com.renvatec.c_userlogin.c_userloginApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel  extends BaseModel{
	
	public String mobile;
	public String password;
	public String deviceUUID;
	public c_userloginApi api = new c_userloginApi();
	private Context context;
	
	public LoginModel(Context context)
	{
		super(context);
		this.context = context;
	}
	/**
	 * Set mobile, password and deviceUUID before calling; each call builds a new api object, so
	 * replies from earlier attempts are not carried over.
	 */
	public void loginin(HttpApiResponse businessResponse){
		api = new c_userloginApi();
		api.request.ver = 1;
		api.request.device_token = deviceUUID;
		api.request.device_type = "android";
		api.request.mobile = mobile;
		api.request.pwd = password;
		api.httpApiResponse = businessResponse;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// A null reply only shows a toast, and businessResponse is not notified, so
					// the caller gets no callback for network failures.
					if (jo==null){
						ToastUtil.toastShow(context,"网络连接异常");

					}else{

						api.response.fromJson(jo);

						if(api.response.errno==0) {
							// All session, preference and cart updates finish before the callback,
							// so the caller sees a logged-in state. The "user" and "isLogin"
							// entries written here are the keys UserSetActivity.initOrderState
							// reads.
							saveCache("ACCESS_TOKEN", api.response.data.access_token);
							SESSION.getInstance().access_token = api.response.data.access_token;
							SESSION.getInstance().userInfo = api.response.data.info;
							editor.putString("userphone", api.response.data.info.mobile);
							if (ShoppingCartModel.getInstance() == null)
								new ShoppingCartModel(mContext);
							ShoppingCartModel.getInstance().initShoppingCard(api.response.data.info.mobile);
							editor.putBoolean("isLogin", true);
							editor.putString("user", api.response.data.info.toJson().toString());
							editor.commit();
							api.httpApiResponse.OnHttpResponse(api);
						}else {
							// Errors still reach businessResponse after the message is shown, so
							// the caller must check errno itself.
							showError(api.response.errmsg);
							api.httpApiResponse.OnHttpResponse(api);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
				try {
					params = Utils.transformJsonToMap(api.request.toJson());
				} catch (JSONException e) {
					e.printStackTrace();
				}		
		cb.url(api.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
}
