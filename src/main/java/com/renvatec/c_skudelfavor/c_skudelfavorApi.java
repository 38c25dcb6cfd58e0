/*
 * Binds the relative path "/y_sku/delfavor" to a fresh c_skudelfavorRequest and
 * c_skudelfavorResponse on an HttpApi subclass.
 */
package com.renvatec.c_skudelfavor;

import com.BeeFramework.model.HttpApi;

public class c_skudelfavorApi extends HttpApi {
	static public String apiURI = "/y_sku/delfavor";

	public c_skudelfavorRequest request = new c_skudelfavorRequest();
	public c_skudelfavorResponse response = new c_skudelfavorResponse();
}
