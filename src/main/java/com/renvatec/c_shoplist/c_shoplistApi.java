/*
 * Binds the relative path "/y_shop/list" to a fresh c_shoplistRequest and c_shoplistResponse on an
 * HttpApi subclass.
 */
package com.renvatec.c_shoplist;

import com.BeeFramework.model.HttpApi;

public class c_shoplistApi extends HttpApi {
	static public String apiURI = "/y_shop/list";

	public c_shoplistRequest request = new c_shoplistRequest();
	public c_shoplistResponse response = new c_shoplistResponse();
}
