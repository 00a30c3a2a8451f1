/*
 * Gson target listing entries that tie a position to begin and end dates, OneRedMonery, AllMonery,
 * ToMonery, counts and a State with its StateStr text.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class RedPosGsonModel extends BaseModel implements Serializable {
	public List<RetrunValueRedPosList> RetrunValue;

	public static class RetrunValueRedPosList implements Serializable {
		public String ID;
		public String PosID;
		public String PosName;
		public String BeginDate;
		public String EndDate;
		/**
		 * Amounts are strings and need parsing before any arithmetic.
		 */
		public String OneRedMonery;
		public String PeopleCount;
		public String AllMonery;
		public String State;
		public String ToMonery;
		public String RedAllCount;
		public String StateStr;
	}
}
