package com.renvatec.entity.user;

/**
 * What an SMS code is for; value() is the send_type sent to the server.
 */
public enum ENUM_CODE_TYPE
{
	SIGNUP(1),
	FORGET_PASSWORD(2);

	private int value = 0;

	ENUM_CODE_TYPE(int initValue)
	{
		this.value = initValue;
	}

	public int value()
	{
		return this.value;
	}
}
