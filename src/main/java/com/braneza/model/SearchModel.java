/*
 * Searches SKUs by keyword within the session shop, keeps the paged results in mProductList, and
 * requests or deletes search history. Each page call comes in two forms. The PhCallBack form uses
 * a Retrofit call whose body parses into SkuInfo. The HttpApiResponse form builds a c_skusearchApi
 * request sent as a URL query string. fetchPre requests offset 0 and replaces mProductList, while
 * fetchNext uses the list size as its offset and appends, so a first page must come before next
 * pages. keyword must be set beforehand, and the session shop must be set because its id is read
 * directly.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.braneza.pojo.Alpaca;
import com.braneza.pojo.SkuInfo;
import com.braneza.service.builder.PhCallBack;
import com.braneza.service.builder.RetroControl;
import com.renvatec.c_skusearch.c_skusearchApi;
import com.renvatec.c_skusearch.c_skusearchHistoary;
import com.renvatec.c_skusearch.c_skusearchHistoaryClear;
import com.renvatec.entity.braneza.ENUM_ERROR_CODE;
import com.user.model.SESSION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SearchModel extends BaseModel {
	/**
	 * Search text for all four page calls; searchHistoary takes its own keyword argument instead.
	 */
	public String keyword;
	public c_skusearchApi api = new c_skusearchApi();
	public c_skusearchHistoary histoary_api = new c_skusearchHistoary();
	public c_skusearchHistoaryClear histoaryClearApi = new c_skusearchHistoaryClear();

	/**
	 * Page size for every page call, sent as limit on the Retrofit path and as _limit on the
	 * BeeCallback path.
	 */
	public int limit = 10;
	public int offset = 0;
	/**
	 * Filled by both transports; its size is the offset of the next fetchNext.
	 */
	public ArrayList<Alpaca> mProductList = new ArrayList<>();

	public SearchModel(Context context) {
		super(context);
	}

	/**
	 * First page over Retrofit. mProductList is replaced whenever BaseModel.callback returns
	 * false, but callBack receives the body only when errno is OK. A network failure, or a
	 * response without a body, passes null to callBack instead.
	 */
	public void fetchPre(PhCallBack<SkuInfo> callBack) {
		// 参数
		Map<String, String> requestMap = new HashMap<>();
		requestMap.put("access_token", SESSION.getInstance().access_token);
		requestMap.put("name", keyword);
		requestMap.put("limit", "" + limit);
		requestMap.put("offset", "" + "0");
		requestMap.put("shop_id", SESSION.getInstance().shop.id);
		RetroControl.getSimAPi().c_skusearch(requestMap).enqueue(new Callback<SkuInfo>() {
			@Override
			public void onResponse(Call<SkuInfo> call, Response<SkuInfo> response) {
				// An HTTP error status has no body; it is reported as a failed request.
				if (response.body() == null) {
					onFailure(call, new HttpException(response));
					return;
				}
				if(!callback(response.body().errno, response.body().errmsg)){
					mProductList.clear();
					mProductList.addAll(response.body().data.list);
					if (response.body().errno == ENUM_ERROR_CODE.OK.value()) {
						callBack.onCall(response.body());
					}
				}
			}

			@Override
			public void onFailure(Call<SkuInfo> call, Throwable t) {
				callBack.onCall(null);
				t.printStackTrace();
			}
		});
	}

	/**
	 * First page through BeeCallback. mProductList is replaced with the rows, read as the Retrofit
	 * path reads the same reply; api.response goes to the listener.
	 */
	public void fetchPre(HttpApiResponse businessResponse) {
		api = new c_skusearchApi();
		api.request.name = keyword;
		api.request._limit = limit;
		api.request.offset = 0;
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.shop_id=SESSION.getInstance().shop.id;
		api.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if (jo != null) {
					try {
						api.response.fromJson(jo);
						if(!SearchModel.this.callback(api.response.errno, api.response.errmsg)){
							mProductList.clear();
							mProductList.addAll(new Gson().fromJson(jo.toString(), SkuInfo.class).data.list);
							// Only an OK errno reaches the listener here, whereas
							// fetchNext(HttpApiResponse) notifies it on any reply for which
							// BaseModel.callback returns false.
							if (api.response.errno == ENUM_ERROR_CODE.OK.value()) {
								api.httpApiResponse.OnHttpResponse(api);

							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		String paramsUrl = "";
		try {
			// If toJson fails, the error is printed and the request still goes out with no
			// parameters after the question mark.
			paramsUrl = Utils.transformJsonToUrl(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_skusearchApi.apiURI + "?" + paramsUrl).method(0).type(JSONObject.class);
		ajax(cb);
	}

	/**
	 * Next page over Retrofit. With 10 results held, the request sends offset "10" and limit "10",
	 * and the reply's rows are appended. callBack gets the body only for errno OK, or null on
	 * failure.
	 */
	public void fetchNext(PhCallBack<SkuInfo> callBack) {

		// 参数
		Map<String, String> requestMap = new HashMap<>();
		requestMap.put("name", keyword);
		requestMap.put("limit", "" + limit);
		requestMap.put("offset", mProductList.size() + "");
		requestMap.put("access_token", SESSION.getInstance().access_token);
		requestMap.put("shop_id", SESSION.getInstance().shop.id);

		RetroControl.getSimAPi().c_skusearch(requestMap).enqueue(new Callback<SkuInfo>() {
			@Override
			public void onResponse(Call<SkuInfo> call, Response<SkuInfo> response) {
				// An HTTP error status has no body; it is reported as a failed request.
				if (response.body() == null) {
					onFailure(call, new HttpException(response));
					return;
				}
				if(!callback(response.body().errno, response.body().errmsg)){
					mProductList.addAll(response.body().data.list);
					if (response.body().errno == ENUM_ERROR_CODE.OK.value()) {
						callBack.onCall(response.body());
					}
				}
			}

			@Override
			public void onFailure(Call<SkuInfo> call, Throwable t) {
				callBack.onCall(null);
				t.printStackTrace();
			}
		});
	}

	/**
	 * Next page through BeeCallback. The offset comes from mProductList, and the rows are appended
	 * before the response is handed to the listener.
	 */
	public void fetchNext(HttpApiResponse businessResponse) {
		api = new c_skusearchApi();
		api.request.name = keyword;
		api.request._limit = limit;
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.offset = mProductList.size();
		api.request.shop_id=SESSION.getInstance().shop.id;
		api.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if (jo != null) {
					try {
						api.response.fromJson(jo);
						if(!SearchModel.this.callback(api.response.errno,api.response.errmsg)){
							mProductList.addAll(new Gson().fromJson(jo.toString(), SkuInfo.class).data.list);
							api.httpApiResponse.OnHttpResponse(api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		String paramsUrl = "";
		try {
			paramsUrl = Utils.transformJsonToUrl(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_skusearchApi.apiURI + "?" + paramsUrl).method(0).type(JSONObject.class);
		ajax(cb);
	}

	/**
	 * Requests up to 20 history entries from offset 0 for the given keyword. Unlike the page
	 * calls, the parameters are passed as a params map rather than a query string. The listener
	 * receives histoary_api on any reply for which BaseModel.callback returns false, and this
	 * model does not store the history itself.
	 */
	public void searchHistoary(String keyword, HttpApiResponse businessResponse) {
		histoary_api = new c_skusearchHistoary();
		histoary_api.request.accesstoken = SESSION.getInstance().access_token;
		histoary_api.request.search = keyword;
		histoary_api.request.offset = 0;
		histoary_api.request.limit = 20;
		histoary_api.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if (jo != null) {
					try {
						histoary_api.response.fromJson(jo);
						if (!SearchModel.this.callback(histoary_api.response.errno, histoary_api.response.errmsg)) {
							histoary_api.httpApiResponse.OnHttpResponse(histoary_api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// A toJson failure is printed and leaves params empty, so the call is still sent.
			params = Utils.transformJsonToMap(histoary_api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_skusearchHistoary.apiURI).type(JSONObject.class).params(params);
		ajax(cb);
	}


	/**
	 * Deletes one history entry by sku_id under the session token. The raw reply is printed to
	 * standard output, and the listener is called only when BaseModel.callback returns false and
	 * errno is OK.
	 */
	public void clearHistoary(HttpApiResponse businessResponse, long sku_id) {
		histoaryClearApi = new c_skusearchHistoaryClear();
		histoaryClearApi.request.sku_id=sku_id;
		histoaryClearApi.request.accesstoken = SESSION.getInstance().access_token;
		histoaryClearApi.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if (jo != null) {
					try {
						System.out.println(jo.toString());
						histoaryClearApi.response.fromJson(jo);
						if (!SearchModel.this.callback(histoaryClearApi.response.errno, histoaryClearApi.response.errmsg)) {
							if(histoaryClearApi.response.errno==ENUM_ERROR_CODE.OK.value()) {
								histoaryClearApi.httpApiResponse.OnHttpResponse(histoaryClearApi);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();

					}
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(histoaryClearApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/y_sku/delhissearch").type(JSONObject.class).params(params);
		ajax(cb);
	}


}
