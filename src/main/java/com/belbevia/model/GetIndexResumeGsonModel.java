/*
 * Gson target listing resume summaries with photo, name, sex, age, address, work years, degree,
 * function, update date and user ID.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class GetIndexResumeGsonModel extends BaseModel implements Serializable{
	public List<GetIndexResumeRetrunValue> RetrunValue;
	
	public static class GetIndexResumeRetrunValue implements Serializable{
		public String Photo;
		public String MyName;
		public String Sex;
		public String Age;
		public String AddressC;
		public String WorkYears;
		public String Degree;
		public String Distinct;
		public String UpdateDate;
		public String FuncName;
		public String MyUserId;
		/**
		 * Boolean in the JSON; an absent key leaves it false.
		 */
		public boolean IsOnlineApp;
	}
}
