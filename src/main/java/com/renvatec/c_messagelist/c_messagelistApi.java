/*
 * Binds the /y_message/list path to this package's request and response types for an HttpApi call.
 */
package com.renvatec.c_messagelist;

import com.BeeFramework.model.HttpApi;

public class c_messagelistApi extends HttpApi {
	static public String apiURI    = "/y_message/list";
    public c_messagelistRequest request  = new c_messagelistRequest();
    public c_messagelistResponse response = new c_messagelistResponse();
}
