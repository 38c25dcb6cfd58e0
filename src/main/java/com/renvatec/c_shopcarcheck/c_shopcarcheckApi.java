/*
 * Ties the "/y_sku/shopskuverify" path to a cart check request and response created with each
 * instance.
 */
package com.renvatec.c_shopcarcheck;

import com.BeeFramework.model.HttpApi;

public class c_shopcarcheckApi extends HttpApi {
	public static String apiURI = "/y_sku/shopskuverify";

	public c_shopcarcheckRequest request = new c_shopcarcheckRequest();
	public c_shopcarcheckResponse response = new c_shopcarcheckResponse();
}
