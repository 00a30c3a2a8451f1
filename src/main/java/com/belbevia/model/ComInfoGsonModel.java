/*
 * Gson target for one company info object with address, industry and contact fields in
 * RetrunValue.
 */
package com.belbevia.model;

import java.io.Serializable;

public class ComInfoGsonModel extends BaseModel implements Serializable{
	public ComInfoRetrunValue RetrunValue;
	
	public static class ComInfoRetrunValue implements Serializable {
		public String AddressCName;
		public String IndustryID;
		public String IndustryName;
		public String Address_C;
		public String Linkman;
		public String Phone;
		public String Email;
	}
}
