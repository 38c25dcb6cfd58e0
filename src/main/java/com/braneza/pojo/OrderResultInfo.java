/*
 * Response body of order creation: only an error number and an error message.
 */
package com.braneza.pojo;

public class OrderResultInfo {
    public long errno;
    public String errmsg;

}
