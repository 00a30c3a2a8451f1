/*
 * Gson target for one object of payment parameters: PrePayId, PayTradeNO, noncestr, timestamp,
 * sign and Package, all strings.
 */
package com.belbevia.model;

public class PaymemberModel extends BaseModel {
	public PaymemberServiceModel RetrunValue;

	public static class PaymemberServiceModel {
		public String PrePayId;
		public String PayTradeNO;
		public String noncestr;
		public String timestamp;
		public String sign;
		public String Package;
	}
}
