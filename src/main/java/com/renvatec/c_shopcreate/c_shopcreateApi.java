/*
 * Binds the relative path "/y_shop/create" to a fresh c_shopcreateRequest and c_shopcreateResponse
 * on an HttpApi subclass.
 */
package com.renvatec.c_shopcreate;

import com.BeeFramework.model.HttpApi;

public class c_shopcreateApi extends HttpApi {
	static public String apiURI = "/y_shop/create";

	public c_shopcreateRequest request = new c_shopcreateRequest();
	public c_shopcreateResponse response = new c_shopcreateResponse();
}
