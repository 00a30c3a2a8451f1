/*
 * Gson target for the login result: token, account, rong_id, company logo, name and user ID,
 * LoginMd5 and a boolean IsCheckMobile.
 */
package com.belbevia.model;

import java.io.Serializable;

public class LoginGsonModel extends BaseModel implements Serializable{
	public LoginRetrunValues RetrunValue;
	
	public static class LoginRetrunValues implements Serializable {
		/**
		 * Lowercase keys such as token must match the JSON exactly.
		 */
		public String token;
		public String account;
		public String rong_id;
		public String ComLogo;
		public String ComName;
		public String LoginMd5;
		public String comUserId;
		public boolean IsCheckMobile;
	}
}
