/*
 * Gson target listing entries, each with a GovId and GovName and a nested govPosList of position
 * IDs and names.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class GetCityGovGsonModel extends BaseModel implements Serializable {
	public List<RetrunValues> RetrunValue;
	
	public static class RetrunValues {
		public String GovId;
		public String GovName;
		/**
		 * Null when the key is absent.
		 */
		public List<govPosLists> govPosList;
		
		public static class govPosLists {
			public String PosId;
			public String PosName;
		}
	}

}
