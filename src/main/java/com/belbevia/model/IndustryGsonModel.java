/*
 * Gson target listing industry IDs and names, each with an isSelect flag that starts false.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class IndustryGsonModel extends BaseModel implements Serializable {

	public List<IndustryRetrunValues> RetrunValue;

	public static class IndustryRetrunValues implements Serializable {
		public String IndustryId;
		public String IndustryName;
		public boolean isSelect = false;
	}
}
