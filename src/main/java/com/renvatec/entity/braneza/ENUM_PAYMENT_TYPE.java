/*
 * Numbers the payment types from 1, not 0, so value() is one more than ordinal().
 */
package com.renvatec.entity.braneza;

public enum ENUM_PAYMENT_TYPE
{
	COD(1),  //货到付题
	ONLINE(2), //在线支付
	ACCOUNT_PERIOD(3);   //帐期


	private int value = 0;

	ENUM_PAYMENT_TYPE(int initValue)
	{
		this.value = initValue;
	}

	public int value()
	{
		return this.value;
	}
}
