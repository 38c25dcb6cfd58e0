/*
 * Binds the relative path "/y_shop/update" to a fresh c_shopupdateRequest and c_shopupdateResponse
 * on an HttpApi subclass.
 */
package com.renvatec.c_shopupdate;

import com.BeeFramework.model.HttpApi;

public class c_shopupdateApi extends HttpApi {
	static public String apiURI = "/y_shop/update";

	public c_shopupdateRequest request = new c_shopupdateRequest();
	public c_shopupdateResponse response = new c_shopupdateResponse();
}
