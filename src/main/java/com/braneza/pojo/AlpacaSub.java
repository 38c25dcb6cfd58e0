/*
 * Adds sku_name and sku_id to Alpaca; neither field carries a column annotation.
 */
package com.braneza.pojo;

public class AlpacaSub extends Alpaca {
    public String sku_name;
    public String sku_id;


}
