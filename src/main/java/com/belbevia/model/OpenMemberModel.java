/*
 * Gson target for one result object with State, Msg, PayMoney, PayType, PayTime and ServiceDate
 * strings.
 */
package com.belbevia.model;

public class OpenMemberModel extends BaseModel {
	public OpenMemberServiceModel RetrunValue;

	public static class OpenMemberServiceModel {
		public String State;
		public String Msg;
		public String PayMoney;
		public String PayType;
		public String PayTime;
		public String ServiceDate;
	}
}
