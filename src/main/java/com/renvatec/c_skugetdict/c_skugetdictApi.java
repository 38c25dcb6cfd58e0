/*
 * Binds the relative path "/y_sku/getDict" to a fresh c_skugetdictRequest and c_skugetdictResponse
 * on an HttpApi subclass.
 */
package com.renvatec.c_skugetdict;

import com.BeeFramework.model.HttpApi;

public class c_skugetdictApi extends HttpApi{
	static public String apiURI = "/y_sku/getDict";

	public c_skugetdictRequest request = new c_skugetdictRequest();
	public c_skugetdictResponse response = new c_skugetdictResponse();
}
