/*
 * Binds the /y_sku/common path to the request and product-list response types of this package.
 */
package com.renvatec.c_manyorder;

import com.BeeFramework.model.HttpApi;

public class c_manyorderApi extends HttpApi {
	static public String apiURI    = "/y_sku/common";
    public c_manyorderRequest request  = new c_manyorderRequest();
    public c_manyorderResponse response = new c_manyorderResponse();
}
