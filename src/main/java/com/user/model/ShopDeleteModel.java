/*
 * Deletes a shop: delete sends shop_id, the city name and the session access token to
 * c_shopdeleteApi with a progress indicator. The caller's handler runs only when the response has
 * errno 0; otherwise the server's errmsg is shown.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_shopdelete.c_shopdeleteApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDeleteModel extends BaseModel
{
	c_shopdeleteApi api = new c_shopdeleteApi();
	public String shop_id;
	public int status;
	
	public ShopDeleteModel(Context context) {
		super(context);
	}
	
	public void delete(HttpApiResponse businessResponse){
		api = new c_shopdeleteApi();
		api.request.city = getCityEnName();
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.shop_id = shop_id;
		api.request.ver = 1;
		
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// The body is parsed straight into api.response, and the errno check below
					// decides between notifying the caller and showing an error.
					api.response.fromJson(jo);

					if (api.response.errno == 0) {
						api.httpApiResponse.OnHttpResponse(api);
					} else {
						showError(api.response.errmsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			
			
			JSONObject jsonObject = api.request.toJson();
			// The "status" key is removed from the serialized request, so it is not sent as a
			// parameter.
			jsonObject.remove("status");
			
			// If anything above throws, params keeps the empty map created before the try.
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url(c_shopdeleteApi.apiURI).type(JSONObject.class).params(params);
		ajaxProgress (cb);
	}

}
