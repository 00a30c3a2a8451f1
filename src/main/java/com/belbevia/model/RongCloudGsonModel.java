/*
 * Gson target for one object with userId, token and code strings.
 */
package com.belbevia.model;

public class RongCloudGsonModel extends BaseModel {
	public RongCloudRetrunValues RetrunValue;

	public static class RongCloudRetrunValues {
		public String userId;
		public String token;
		public String code;
	}
}
