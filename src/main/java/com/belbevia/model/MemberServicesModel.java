/*
 * Gson target listing service offers with name, price, expiries, service date, intro and counts.
 */
package com.belbevia.model;

import java.util.List;

public class MemberServicesModel extends BaseModel {
	public List<ReturnValueList> RetrunValue;

	public static class ReturnValueList {
		public String Name;
		public String Price;
		/**
		 * The only int field; PosExpiry beside it is a string.
		 */
		public int ResumeExpiry;
		public String PosExpiry;
		public String ServiceDate;
		public String Intro;
		public String ResumeNumbers;
		public String PosNumbers;
	}
}
