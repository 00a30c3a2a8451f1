/*
 * Gson target for one position's details, with IDs for function, location, salary, work years and
 * degree beside their display names, plus intro and contact fields.
 */
package com.belbevia.model;

import java.io.Serializable;

public class PositionDetailGsonModel extends BaseModel implements Serializable{
	public PositionDetailRetrunValue RetrunValue;
	
	public static class PositionDetailRetrunValue implements Serializable {
		public String PosId;
		public String PosName;
		public String PosNumber;
		/**
		 * Lowercase j here, unlike JobLocationId, so the JSON key must be jobFunctionId.
		 */
		public String jobFunctionId;
		public String JobLocationId;
		public String SalaryId;
		public String ReqWorkYearId;
		public String ReqDegreeId;
		public String JobFunction;
		public String JobLocation;
		public String SalaryName;
		public String ReqWorkYear;
		public String ReqDegree;
		public String PosIntro;
		public String ReceiveEmail;
		public String ContactPerson;
		public String ContactPhone;
	}
}
