/*
 * Defines integer message codes as fixed offsets from one shared base of 10000, giving values from
 * 10001 to 10017.
 */
package com.braneza;

public class CustomMessageConstant {
	/**
	 * Every code below is computed as this base plus an offset, so changing it shifts all of them
	 * together.
	 */
	public final static int CUSTOM_MESSAGE_BASE = 10000;
    
    /**
     * Offsets start at 1, so ADDTOCART is 10001 and no code equals the base itself.
     */
    public final static int ADDTOCART = CUSTOM_MESSAGE_BASE + 1;
    public final static int CHOOSE_CITY_MESSAGE = CUSTOM_MESSAGE_BASE + 2;
    public final static int CHANGE_FROM_CART = CUSTOM_MESSAGE_BASE + 3;
    public final static int DELETE_SHOP = CUSTOM_MESSAGE_BASE + 4;
    public final static int ADDTOCART_END = CUSTOM_MESSAGE_BASE + 5;
    public final static int ORDER_CONFIRM_SHIPPED = CUSTOM_MESSAGE_BASE + 6;
    public final static int ORDER_REJECT_SHIPPED = CUSTOM_MESSAGE_BASE + 7;
    public final static int SHOP_SELECTED_DEFAULT = CUSTOM_MESSAGE_BASE + 8;
    public final static int CARTBARREFRESH = CUSTOM_MESSAGE_BASE + 9;
    public final static int ADDTOCARTANIMATION = CUSTOM_MESSAGE_BASE + 10;
    public final static int DELETE_SHOPPINGCART = CUSTOM_MESSAGE_BASE + 11;
    public final static int REFREASH_SHOPPINGCART = CUSTOM_MESSAGE_BASE + 12;
    public final static int SHOP_PASS = CUSTOM_MESSAGE_BASE + 13;
    public final static int MIN_REFRESH = CUSTOM_MESSAGE_BASE + 14;
    /**
     * The offset jumps from 14 to 16, so no code here equals 10015 and SHOW_SEARCHINPUT is 10016.
     */
    public final static int SHOW_SEARCHINPUT = CUSTOM_MESSAGE_BASE + 16;
    public final static int GO_SHOP_CHAR = CUSTOM_MESSAGE_BASE + 17;

}
