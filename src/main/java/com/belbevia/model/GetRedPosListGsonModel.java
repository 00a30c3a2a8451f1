/*
 * Gson target whose RetrunValue lists position IDs and names.
 */
package com.belbevia.model;

import java.util.List;

public class GetRedPosListGsonModel extends BaseModel {

	public List<GetRedRetrunValue> RetrunValue;

	public static class GetRedRetrunValue {
		public String PosID;
		public String PosName;
	}
}
