/*
 * Gson target for one person's photo, name, mobile and user ID alongside DoFlag, PhoneFlag,
 * CheckFlag, IsFavor and SendSms, all as strings.
 */
package com.belbevia.model;

import java.io.Serializable;

public class IsDownResumeGsonModel extends BaseModel implements Serializable{

	public RetrunValues RetrunValue;

	public static class RetrunValues {
		public String Photo;
		public String MyName;
		public String DoFlag;
		public String PhoneFlag;
		public String CheckFlag;
		public String Mobile;
		public String IsFavor;
		public String MyUserId;
		public String SendSms;
	}
}
