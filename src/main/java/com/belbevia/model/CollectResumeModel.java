/*
 * Gson target whose RetrunValue lists position IDs and names.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class CollectResumeModel extends BaseModel implements Serializable{
	public List<RetrunValues> RetrunValue;
	
	public static class RetrunValues {
		public String PosID;
		public String PosName;
		/**
		 * Starts false; Gson keeps that default when the key is absent, because the class has a
		 * no-arg constructor.
		 */
		public boolean isSelect = false;
	}
}
