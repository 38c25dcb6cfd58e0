/*
 * Detail response: an error number and message plus one Alpaca in data.
 */
package com.braneza.pojo;

public class SkuDetailInfo {
    public long errno;
    public String errmsg;

    public Alpaca data;
}
