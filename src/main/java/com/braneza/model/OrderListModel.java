/*
 * Loads the session user's orders page by page into orderListData, filtered by mOrderStatus and
 * tied to the session access token and shop. firstPage requests offset 0 and replaces the list.
 * nextPage requests from the current list size and appends, so it relies on firstPage having run
 * first. Each call builds a fresh c_orderlistApi request and sends its fields as a URL query
 * string. The list changes, and the given HttpApiResponse is told, only when BaseModel.callback
 * returns false for the reply's errno and errmsg.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_orderlist.c_orderlistApi;
import com.renvatec.entity.braneza.CONSIGNEE;
import com.renvatec.entity.braneza.ENUM_ORDER_STATUS;
import com.renvatec.entity.braneza.ORDER_INFO;
import com.user.model.SESSION;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListModel extends BaseModel {
	private c_orderlistApi api = new c_orderlistApi();
	/**
	 * Shared by both calls: only a first-page reply clears it, and its size becomes the next
	 * page's offset.
	 */
	public ArrayList<ORDER_INFO> orderListData = new ArrayList<ORDER_INFO>();
	/**
	 * Filter for both calls; OS_ALL is never sent as a value, because its status parameter is
	 * removed from the query.
	 */
	public ENUM_ORDER_STATUS mOrderStatus = ENUM_ORDER_STATUS.OS_ALL;
	
	public final int LIMIT_PER_PAGE = 10;

	public OrderListModel(Context context) {
		super(context);
	}

	public void firstPage(HttpApiResponse businessResponse) {
		api = new c_orderlistApi();
		api.request.offset = 0;
		api.request.access_token = SESSION.getInstance().access_token;
		api.request._limit = LIMIT_PER_PAGE;
		api.request.status = mOrderStatus.value();



		// When the session has no shop with an id, the shop JSON stored under the "shop" key of
		// shared is parsed back into the session. A parse failure is only printed and leaves the
		// session shop as it was.
		if(SESSION.getInstance().shop==null||SESSION.getInstance().shop.id==null){
			CONSIGNEE shop = new CONSIGNEE();
			String shopstr = shared.getString("shop","");
			if(shopstr!=null){
				try {
					shop.fromJson(new JSONObject(shopstr));
					SESSION.getInstance().shop = shop;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// With no shop at all the request goes without shop_id.
		api.request.shop_id = SESSION.getInstance().shop == null ? null : SESSION.getInstance().shop.id;
		api.httpApiResponse = businessResponse;

		// A null reply shows a network error message and leaves orderListData untouched.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {

				try {
					if (jo != null) {
						api.response.fromJson(jo);
						if(!OrderListModel.this.callback(api.response.errno, api.response.errmsg)){
							orderListData.clear();
							orderListData.addAll(api.response.data.list);
							api.httpApiResponse.OnHttpResponse(api);
						}
					} else {
						showError("网络错误");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		String URIParams = "";
		try {

			JSONObject jsonObject = api.request.toJson();

			// status is filled for every filter, so for OS_ALL it has to be taken out of the JSON
			// before the JSON becomes the query string.
			if(mOrderStatus == ENUM_ORDER_STATUS.OS_ALL)
				jsonObject.remove("status");

			URIParams = Utils.transformJsonToUrl(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_orderlistApi.apiURI + "?" + URIParams).method(0).type(JSONObject.class);
		ajaxProgress(cb);

	}

	/**
	 * Appends the next page. The offset is the number of orders already held: with 20 loaded, the
	 * request starts at offset 20 and asks for at most 10 more. It takes the session shop, which
	 * firstPage restores.
	 */
	public void nextPage(HttpApiResponse businessResponse) {
		api = new c_orderlistApi();
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.status = mOrderStatus.value();
		api.request.offset = orderListData.size();
		api.request._limit = LIMIT_PER_PAGE;
		api.request.shop_id = SESSION.getInstance().shop == null ? null : SESSION.getInstance().shop.id;
		api.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// Unlike firstPage, a null reply is dropped without any message.
				if (jo != null) {
					try {
						api.response.fromJson(jo);
						if(!OrderListModel.this.callback(api.response.errno, api.response.errmsg)){
							// Rows are appended after those held: 20 held plus a 7-row reply gives
							// 27, and 27 is the offset of the following call.
							orderListData.addAll(api.response.data.list);
							api.httpApiResponse.OnHttpResponse(api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		String URIParams = "";
		try {
			JSONObject jsonObject = api.request.toJson();

			if(mOrderStatus == ENUM_ORDER_STATUS.OS_ALL)
				jsonObject.remove("status");

			URIParams = Utils.transformJsonToUrl(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_orderlistApi.apiURI + "?" + URIParams).method(0).type(JSONObject.class);
		ajax(cb);
	}

}
