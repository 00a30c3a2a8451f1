/*
 * Gson target listing big groups by JobFunBigID, name and OrderID, each with a nested JobFuncName
 * list of function IDs and names.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class SearchMorePositionGsonModel extends BaseModel implements Serializable{
	public List<RetrunValues> RetrunValue;
	
	public static class RetrunValues implements Serializable {
		public String JobFunBigID;
		public String JobFunBigName;
		public String OrderID;
		/**
		 * Shares its name with the inner string field JobFuncName, but this one holds the list.
		 */
		public List<JobFuncNames> JobFuncName;
		
		public static class JobFuncNames implements Serializable {
			public String JobFuncID;
			public String JobFuncName;
		}
	}
}
