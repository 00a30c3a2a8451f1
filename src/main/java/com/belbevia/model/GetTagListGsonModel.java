/*
 * Gson target listing DepartID and DepartName pairs.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class GetTagListGsonModel extends BaseModel implements Serializable {
	public List<GetTagListValues> RetrunValue;
	
	/**
	 * Flag on the whole model, apart from each entry's isSelect; both are false after parsing
	 * unless the JSON sets them.
	 */
	public boolean isShowSelect = false;

	public static class GetTagListValues implements Serializable {
		public String DepartID;
		public String DepartName;
		public boolean isSelect = false;
	}
}
