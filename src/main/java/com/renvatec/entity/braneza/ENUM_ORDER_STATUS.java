package com.renvatec.entity.braneza;

public enum ENUM_ORDER_STATUS
{
	// whole order

	
	OS_ALL(-1),         		// 全部
	OS_CREATED(0),  	//提交订单成功
	OS_PROCRESSING(1),  //待处理
	OS_RECEIVED(2),   //已收货
	OS_CANCEL(3),   // 订单取消
	OS_KFCANCEL(4);     //客服关闭；


	private int value = 0;

	ENUM_ORDER_STATUS(int initValue)
	{
		this.value = initValue;
	}

	/**
	 * Use value(), not ordinal(): OS_ALL is -1, and OS_CREATED is 0 but has ordinal 1.
	 */
	public int value()
	{
		return this.value;
	}
}
