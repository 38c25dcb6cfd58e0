/*
 * Binds the /y_message/count path to this package's request and response types for an HttpApi
 * call.
 */
package com.renvatec.c_messagecount;

import com.BeeFramework.model.HttpApi;

public class c_messagecountApi extends HttpApi {
	static public String apiURI    = "/y_message/count";
    public c_messagecountRequest request  = new c_messagecountRequest();
    public c_messagecountResponse response = new c_messagecountResponse();
}
