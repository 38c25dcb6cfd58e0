package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.pojo.SkuInfo;
import com.braneza.service.builder.PhCallBack;
import com.braneza.service.builder.RetroControl;
import com.renvatec.favoritiesHttp.FavoritiesHttpApi;
import com.user.activity.FavoritiesActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FavoritiesModel extends BaseModel{

	public FavoritiesHttpApi sub_api = new FavoritiesHttpApi();
	
	public FavoritiesModel(Context context)
	{
		super(context);
	}

	/**
	 * Offset 0 means the first page. The shared FavoritiesActivity.products list is cleared before
	 * callBack runs, so the first page replaces the list while later pages append. On failure the
	 * error is only logged and callBack is not called; so too for a non-2xx response, whose body
	 * Retrofit gives as null.
	 */
	public void getData(final PhCallBack<SkuInfo> callBack, final int limit, final int offset) {
		Map<String,String> requestMap = new HashMap<>();
		requestMap.put("access_token",SESSION.getInstance().access_token);
		requestMap.put("limit",limit+"");
		requestMap.put("offset",offset+"");
		requestMap.put("shop_id", SESSION.getInstance().shop.id);
		RetroControl.getSimAPi().c_skufavorlist(requestMap).enqueue(new retrofit2.Callback<SkuInfo>() {
			@Override
			public void onResponse(Call<SkuInfo> call, Response<SkuInfo> response) {
				if (response.body() == null) {
					return;
				}
				if(offset==0){
					FavoritiesActivity.products.clear();
				}
				callBack.onCall(response.body());
			}

			@Override
			public void onFailure(Call<SkuInfo> call, Throwable t) {
				t.printStackTrace();
			}
		});
	}

	/**
	 * GET request (method 0) with the parameters in the query string. errno is not checked, so
	 * every parsed response reaches businessResponse.
	 */
	public void getData(HttpApiResponse businessResponse, final int limit, final int offset) {

		sub_api.request.limit = limit;
		sub_api.request.shop_id=SESSION.getInstance().shop.id;
		sub_api.request.offset = offset;
		sub_api.request.access_token=SESSION.getInstance().access_token;
		sub_api.httpApiResponse = businessResponse;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo == null) {
						showError("网络错误!");
						return;
					}
					sub_api.response.fromJson(jo);
						if(offset==0){
							FavoritiesActivity.products.clear();
						}
						sub_api.httpApiResponse.OnHttpResponse(sub_api);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// If JSON conversion fails, the URL ends in a bare "?" with no parameters.
		String URIParams = "";
		try {
			URIParams = Utils.transformJsonToUrl(sub_api.request.toJson()) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(sub_api.apiURI  + "?" + URIParams).method(0).type(JSONObject.class);
		ajax(cb);
	}
}
