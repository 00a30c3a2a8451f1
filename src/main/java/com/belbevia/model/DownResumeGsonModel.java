/*
 * Gson target whose RetrunValue carries a Mobile string and a SendSms string.
 */
package com.belbevia.model;

import java.io.Serializable;

public class DownResumeGsonModel extends BaseModel implements Serializable{

	public RetrunValues RetrunValue;

	public static class RetrunValues {
		public String Mobile;
		public String SendSms;
	}
}
