package com.renvatec.c_userreg;

import com.renvatec.c_userlogin.c_userloginResponse;

/**
 * Same shape as the login reply: data holds access_token and info.
 */
public class c_userregResponse extends c_userloginResponse
{
}
