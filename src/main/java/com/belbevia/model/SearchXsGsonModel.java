/*
 * Gson target listing JobFuncID and JobFuncName pairs.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class SearchXsGsonModel extends BaseModel implements Serializable {
	
	public List<RetrunValues> RetrunValue;
	
	public static class RetrunValues {
		public String JobFuncID;
		public String JobFuncName;
	}
}
