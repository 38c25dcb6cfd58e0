/*
 * Numbers the product list filters 0 to 3; value() returns that number.
 */
package com.renvatec.entity.braneza;

public enum ENUM_PRODUCT_LIST_TYPE
{
	ALL(0), 
	HOT(1),
	NEW(2), 
	ON_SALE(3);

	private int value = 0;

	ENUM_PRODUCT_LIST_TYPE(int initValue)
	{
		this.value = initValue;
	}

	public int value()
	{
		return this.value;
	}
}
