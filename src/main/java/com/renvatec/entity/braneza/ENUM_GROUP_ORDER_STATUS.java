/*
 * Numbers the group order states 0 through 7 in declaration order; value() returns that number,
 * which here equals ordinal().
 */
package com.renvatec.entity.braneza;

public enum ENUM_GROUP_ORDER_STATUS
{
	GS_CREATED(0), // 已生成
	GS_CONFIRM(1),              // 已确认
	GS_SHIPPED(2),	           // 已发货
	GS_RECEIVED(3), 	   	   // 已签收 
	GS_REJECTED(4),                // 已退货
	GS_SYSTEM_RECEIVED(5),       // 系统签收
	GS_CANCLE(6),      // 取消订单
	GS_ONLINEPAY(7);    // 在线支付

	private int value = 0;

	ENUM_GROUP_ORDER_STATUS(int initValue)
	{
		this.value = initValue;
	}

	public int value()
	{
		return this.value;
	}
}
