/*
 * Binds the relative path "/y_sku/addfavor" to a fresh c_skuaddfavorRequest and
 * c_skuaddfavorResponse on an HttpApi subclass.
 */
package com.renvatec.c_skuaddfavor;

import com.BeeFramework.model.HttpApi;

public class c_skuaddfavorApi extends HttpApi {
	static public String apiURI = "/y_sku/addfavor";

	public c_skuaddfavorRequest request = new c_skuaddfavorRequest();
	public c_skuaddfavorResponse response = new c_skuaddfavorResponse();
}
