/*
 * Gson target listing city IDs and names, each with an isSelect flag that starts false.
 */
package com.belbevia.model;

import java.util.List;

public class SelectCityInModel extends BaseModel {
	public List<SelectCityRetrunValues> RetrunValue;

	public static class SelectCityRetrunValues {
		public String CityId;
		public String CityName;
		public boolean isSelect = false;
	}
}
