/*
 * Declares its own Status, Content and RetrunValue instead of extending BaseModel, so it can't be
 * assigned to BaseModel; the payload holds user name, mobile, company name and ID.
 */
package com.belbevia.model;

import java.io.Serializable;

public class GetComInfoGsonModel implements Serializable {
	public int Status;
	public String Content;
	public GetComInfoRetrunValues RetrunValue;
	
	public static class GetComInfoRetrunValues implements Serializable {
		public String UserName;
		public String Mobile;
		public String ComName;
		public String ComUserId;
	}
}
