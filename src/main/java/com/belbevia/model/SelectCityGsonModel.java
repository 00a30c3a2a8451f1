/*
 * Gson target whose RetrunValue holds two lists: Item1 groups cities under provinces through a
 * nested cityList, while Item2 is a flat list of cities.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class SelectCityGsonModel extends BaseModel implements Serializable{
	public RetrunValues RetrunValue;
	
	public static class RetrunValues implements Serializable {
		/**
		 * The JSON keys must be exactly Item1 and Item2 for Gson to fill these.
		 */
		public List<Item1s> Item1;
		public List<Item2s> Item2;

		public static class Item1s implements Serializable {
			public String ProviceId;
			public String ProviceName;
			public List<cityLists> cityList;

			public static class cityLists implements Serializable {
				public String CityId;
				public String CityName;
			}
		}
		public static class Item2s implements Serializable {
			public String CityId;
			public String CityName;
		}
	}
}
