/*
 * Posts the add-recharge request with a progress indicator and routes the reply. A null reply
 * shows a network error, errno 0 goes to this model's OnMessageResponse, and any other errno shows
 * the server message.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRechargeModel extends BaseModel{
	public AddRechageApi api = new AddRechageApi();
	public AddRechargeModel(Context context)
	{
		super(context);
		// The token is copied once at construction, so a model created before login keeps the
		// token it saw then.
		api.request.access_token=SESSION.getInstance().access_token;
	}
	public void add(){
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo == null) {
						showError("网络错误!");
						return;
					}
					System.out.println("测试888888888");
					System.out.println(jo.toString()+"响应信息");
					api.response.fromJson(jo);
					if(api.response.errno==0) {
						AddRechargeModel.this.OnMessageResponse(url,jo,status);
					}else {
						AddRechargeModel.this.showError(api.response.errmsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// If serialising fails, params stays an empty map and the request is still sent.
			params = Utils.transformJsonToMap(api.request.toJson());
			System.out.println(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(api.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
}
