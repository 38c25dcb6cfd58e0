package com.renvatec.c_userincome;

import com.BeeFramework.model.HttpApi;

public class c_userincomeApi extends HttpApi
{
	/**
	 * Path for this call; it is static and not final, so reassigning it changes it for every
	 * instance.
	 */
	public static String apiURI = "/y_user/income";

	public c_userincomeRequest request = new c_userincomeRequest();
	public c_userincomeResponse response = new c_userincomeResponse();
}
