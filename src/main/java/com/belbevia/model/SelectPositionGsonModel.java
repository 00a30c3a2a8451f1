/*
 * Gson target listing big groups by ID and name, each with a JobFuncName list of functions.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class SelectPositionGsonModel extends BaseModel implements Serializable{
	public List<SelectPositionRetrunValues> RetrunValue;
	
	public static class SelectPositionRetrunValues implements Serializable {
		public String JobFunBigID;
		public String JobFunBigName;
		public List<SelectPositionJobFuncNames> JobFuncName;
		
		public static class SelectPositionJobFuncNames implements Serializable {
			public String JobFuncID;
			public String JobFuncName;
			/**
			 * Selection flag for each function; it is false after parsing unless the JSON sets it.
			 */
			public boolean isSelect = false;
		}
	}
}
