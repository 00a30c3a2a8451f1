/*
 * Stands alone, like GetComInfoGsonModel, with its own Status and Content and a payload of
 * comUserId, LoginMd5, ComLogo and ComName.
 */
package com.belbevia.model;

import java.io.Serializable;

public class ThreeResetPwdModel implements Serializable{
	public int Status;
	public String Content;
	public pwdRetrunValue RetrunValue;
	
	public static class pwdRetrunValue implements Serializable {
		public String comUserId;
		public String LoginMd5;
		public String ComLogo;
		public String ComName;
	}
}
