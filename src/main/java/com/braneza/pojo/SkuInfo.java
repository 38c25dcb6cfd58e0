/*
 * List response: error fields plus Data, which holds the valid list, the invalid list and a count.
 */
package com.braneza.pojo;

import java.util.List;

public class SkuInfo {
    public long errno;
    public String errmsg;

    public Data data;

    public class Data {
        public List<Alpaca> invalid;
        public List<Alpaca> list;
        public Integer num;
    }

}
