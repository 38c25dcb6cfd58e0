/*
 * Binds the relative path "/y_sku/detail" to a fresh c_skudetailRequest and c_skudetailResponse on
 * an HttpApi subclass.
 */
package com.renvatec.c_skudetail;

import com.BeeFramework.model.HttpApi;

public class c_skudetailApi extends HttpApi {
	static public String apiURI = "/y_sku/detail";

	public c_skudetailRequest request = new c_skudetailRequest();
	public c_skudetailResponse response = new c_skudetailResponse();
}
