package com.renvatec.c_shopupdate;

import com.renvatec.c_shopcreate.c_shopcreateRequest;

/** The update sends the same fields as the create. */
public class c_shopupdateRequest extends c_shopcreateRequest
{
}
