/*
 * Binds the relative path "/y_shop/detail" to a fresh c_shopdetailRequest and c_shopdetailResponse
 * on an HttpApi subclass.
 */
package com.renvatec.c_shopdetail;

import com.BeeFramework.model.HttpApi;

public class c_shopdetailApi extends HttpApi {
	static public String apiURI = "/y_shop/detail";

	public c_shopdetailRequest request = new c_shopdetailRequest();
	public c_shopdetailResponse response = new c_shopdetailResponse();
}
