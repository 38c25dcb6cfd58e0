/*
 * Points at /y_common/regionlist, the same path as c_commonregionlistApi, and reuses that
 * package's request and response types, so the two classes differ only in name and package.
 */
package com.renvatec.c_common_regionlist;

import com.BeeFramework.model.HttpApi;
import com.renvatec.c_commonregionlist.c_commonregionlistRequest;
import com.renvatec.c_commonregionlist.c_commonregionlistResponse;

public class c_common_regionlistAPi extends HttpApi {
	static public String apiURI    = "/y_common/regionlist";
    public c_commonregionlistRequest request  = new c_commonregionlistRequest();
    public c_commonregionlistResponse response = new c_commonregionlistResponse();
}
