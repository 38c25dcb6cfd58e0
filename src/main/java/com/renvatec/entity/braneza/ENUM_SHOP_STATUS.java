/*
 * Numbers the shop review states 0 to 2; value() returns that number, equal to ordinal().
 */
package com.renvatec.entity.braneza;

public enum ENUM_SHOP_STATUS
{
	APPROVING(0),     //正在审核
	APPROVED(1),      //审核通过
	REJECTED(2);      //审核未通过

	private int value = 0;

	ENUM_SHOP_STATUS(int initValue)
	{
		this.value = initValue;
	}

	public int value()
	{
		return this.value;
	}
}
