/*
 * Gives each error code its integer, read back through value(): 0, 1 and 2.
 */
package com.renvatec.entity.braneza;

public enum ENUM_ERROR_CODE
{
	OK(0), 
	UNKNOWN_ERROR(1), 
	SESSION_EXPIRED(2);

	private int value = 0;

	ENUM_ERROR_CODE(int initValue)
	{
		this.value = initValue;
	}

	public int value()
	{
		return this.value;
	}
}
