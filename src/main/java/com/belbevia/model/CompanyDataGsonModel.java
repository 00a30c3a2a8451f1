/*
 * Gson target for one company record in RetrunValue: name, address with its ID, property, industry
 * and contact fields, all strings.
 */
package com.belbevia.model;

public class CompanyDataGsonModel extends BaseModel {

	public RetrunValues RetrunValue;
	

	public static class RetrunValues {
		public String ComUserID;
		public String ComName;
		public String Address;
		public String AddressCID;
		public String PropertyID;
		public String PropertyName;
		public String Linkman;
		public String Mobile;
		public String Phone;
		public String Email;
		public String Address_C;
		public String IndustryID;
		public String IndustryName;
	}
}
