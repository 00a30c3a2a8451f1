/*
 * Gson target listing cities, each with an ID, a name, three further name strings and a nested
 * Provice object holding a province ID and name.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class GetCityIdModel extends BaseModel implements Serializable {
	public List<RetrunValues> RetrunValue;
	public static class RetrunValues {
		public String CityId;
		public String CityName;
		public String SInitialName;
		public String EName;
		public String InitialName;
		/**
		 * The JSON key must be spelled Provice for Gson to fill it.
		 */
		public ProviceRetrunValues Provice;
		public static class ProviceRetrunValues {
			public String ProviceId;
			public String ProviceName;
		}
	}
}
