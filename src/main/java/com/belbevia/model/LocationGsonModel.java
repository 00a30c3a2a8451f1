/*
 * Gson target for an address and company name with numeric Xpoint and Ypoint.
 */
package com.belbevia.model;

import java.io.Serializable;

public class LocationGsonModel extends BaseModel implements Serializable{
	public LocationRetrunValue RetrunValue;
	
	public static class LocationRetrunValue implements Serializable {
		public String Address;
		public String ComName;
		/**
		 * Doubles default to 0.0 when the key is absent.
		 */
		public double Ypoint;
		public double Xpoint;
	}
}
