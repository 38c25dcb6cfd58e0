/*
 * Builds a send-SMS request from mobile and mSendType and posts it, so both fields must be set
 * before sendSms. The JSON answer is parsed into the api's response. The passed listener hears
 * only of errno 0, while a missing answer or any other errno is shown as an error message.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_usersendsms.c_usersendsmsApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send an SMS code to mobile. mSendType is an ENUM_CODE_TYPE value (sign-up or
 * forgotten password). The listener runs only when the code was sent.
 */
public class SmsModel extends BaseModel
{
	public String mobile;
	public int mSendType;

	c_usersendsmsApi api = new c_usersendsmsApi();
	public SmsModel(Context context) {
		super(context);
	}

	public void sendSms(HttpApiResponse businessResponse){
		// A fresh api object per call keeps the request and response of an earlier send from
		// carrying over.
		api = new c_usersendsmsApi();
		api.request.ver = 1;
		api.request.mobile = mobile;
		api.request.send_type = mSendType;

		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// A null body means no usable answer came back, so a generic network message
					// is shown and the listener is not called.
					if (jo == null) {
						showError("网络错误!");
						return;
					}
					api.response.fromJson(jo);

					if (api.response.errno == 0) {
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
			// The request object is flattened into a map so that each field is sent as its own
			// request parameter.
			params = Utils.transformJsonToMap(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url(c_usersendsmsApi.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}

}
