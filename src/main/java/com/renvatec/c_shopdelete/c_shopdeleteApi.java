/*
 * Binds the relative path "/y_shop/delete" to a fresh c_shopdeleteRequest and c_shopdeleteResponse
 * on an HttpApi subclass.
 */
package com.renvatec.c_shopdelete;

import com.BeeFramework.model.HttpApi;

public class c_shopdeleteApi extends HttpApi {
	static public String apiURI = "/y_shop/delete";

	public c_shopdeleteRequest request = new c_shopdeleteRequest();
	public c_shopdeleteResponse response = new c_shopdeleteResponse();
}
