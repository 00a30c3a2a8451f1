/*
 * Gson target listing payment records with method, trade number, start and end dates, amount and
 * IsExpire, all strings.
 */
package com.belbevia.model;

import java.util.List;

public class MemberServiceListModel extends BaseModel {
	public List<MemberModel> RetrunValue;

	public static class MemberModel {
		public String PayMethod;
		public String TradeNO;
		public String StartDate;
		public String EndDate;
		public String PayMoney;
		public String IsExpire;
	}
}
