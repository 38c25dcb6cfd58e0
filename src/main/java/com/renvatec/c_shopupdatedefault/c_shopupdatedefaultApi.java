/*
 * Binds the relative path "/y_shop/updatedefault" to a fresh c_shopupdatedefaultRequest and
 * c_shopupdatedefaultResponse on an HttpApi subclass.
 */
package com.renvatec.c_shopupdatedefault;

import com.BeeFramework.model.HttpApi;

public class c_shopupdatedefaultApi extends HttpApi {
	static public String apiURI = "/y_shop/updatedefault";

	public c_shopupdatedefaultRequest request = new c_shopupdatedefaultRequest();
	public c_shopupdatedefaultResponse response = new c_shopupdatedefaultResponse();
}
