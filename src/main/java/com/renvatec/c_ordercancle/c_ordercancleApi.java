/*
 * Binds the /y_order/cancle path to this package's request and response types for an HttpApi call.
 */
package com.renvatec.c_ordercancle;

import com.BeeFramework.model.HttpApi;

public class c_ordercancleApi extends HttpApi {
	static public String apiURI    = "/y_order/cancle";
    public c_ordercancleRequest request  = new c_ordercancleRequest();
    public c_ordercancleResponse response = new c_ordercancleResponse();
}
