/*
 * Gson target for one payment record: method, trade number, start and end dates and amount.
 */
package com.belbevia.model;

public class MyMemberServiceModel extends BaseModel {
	public MyMemberModel RetrunValue;

	public static class MyMemberModel {
		public String PayMethod;
		public String TradeNO;
		public String StartDate;
		public String EndDate;
		public String PayMoney;
	}
}
