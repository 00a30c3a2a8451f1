/*
 * Gson target listing search keys with their SearchCounts, both as strings.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class SearchPositionKeyGsonModel extends BaseModel implements Serializable {
	public List<RetrunValues> RetrunValue;
	
	public static class RetrunValues {
		public String SearchKey;
		public String SearchCounts;
	}
}
