package com.renvatec.entity.message;

/**
 * Message kinds; value() is the type code the server sends.
 */
public enum ENUM_MESSAGE_TYPE
{
	TEXT(0),
	LINK(1),
	PRODUCT(2),
	ORDER(3),
	RECHARGE(4),
	ACCOUNT_PERIOD(5),
	FORWARD_ACCOUNT(6);

	private int value = 0;

	ENUM_MESSAGE_TYPE(int initValue)
	{
		this.value = initValue;
	}

	public int value()
	{
		return this.value;
	}
}
