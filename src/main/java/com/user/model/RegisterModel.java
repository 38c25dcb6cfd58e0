/*
 * Registers a user account: reg copies the public fields into a c_userregApi request, converts it
 * to a parameter map and sends it with a progress indicator. On success, the callback stores the
 * returned access token and user info in the cache, the SESSION singleton and the preference
 * editor, and then notifies the caller. Set mobile, password, code, sale_id and device_token
 * before calling reg.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_userreg.c_userregApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel extends BaseModel
{
	
	public String mobile;
	public String password;
	public String code;
	public String sale_id;
	public String device_type = "android";
	public String device_token;
	
	
	c_userregApi api = new c_userregApi();
	public RegisterModel(Context context) {
		super(context);
		
	}
	
	public void reg(HttpApiResponse businessResponse){
		// Each call builds a new request object, and the callback reads its response through this
		// field.
		api = new c_userregApi();
		api.request.ver = 1;
		api.request.mobile = mobile;
		api.request.device_token = device_token;
		api.request.device_type = device_type;
		api.request.pwd = password;
		// The single password field fills both pwd and confirm_pwd.
		api.request.confirm_pwd = password;
		api.request.code = code;
		api.request.sale_id = sale_id;
		
		
		
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// A null body means no JSON came back, so a fixed network-error message is
					// shown and the caller is not notified.
					if (jo == null) {
						showError("网络错误!");
						return;
					}
					api.response.fromJson(jo);

					if (api.response.errno == 0) {
						// The login state is written to the cache, SESSION and preferences and
						// committed before the caller is notified, so the handler already sees a
						// logged-in user.
						saveCache("ACCESS_TOKEN", api.response.data.access_token);
						SESSION.getInstance().access_token = api.response.data.access_token;
						SESSION.getInstance().userInfo = api.response.data.info;
						editor.putString("user", api.response.data.info.toJson().toString());
						editor.putBoolean("isLogin", true);
						editor.commit();
						api.httpApiResponse.OnHttpResponse(api);
					}else{
						showError(api.response.errmsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// If conversion throws, params stays the empty map and the request goes out with no
			// parameters.
			params = Utils.transformJsonToMap(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url(c_userregApi.apiURI).type(JSONObject.class).params(params);
		ajaxProgress (cb);
	}

}
