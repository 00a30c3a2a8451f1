/*
 * Gson target for one object with ID, RechareMoney, Balance and ServiceMoney strings.
 */
package com.belbevia.model;

public class PayMemberServicesModel extends BaseModel {
	public PayMemberModel RetrunValue;

	public static class PayMemberModel {
		public String ID;
		public String RechareMoney;
		public String Balance;
		public String ServiceMoney;
	}
}
