/*
 * Gson target for one version record with Version, Url, UpdateMsg and VersionName strings.
 */
package com.belbevia.model;

import java.io.Serializable;

public class VersionGsonModel extends BaseModel implements Serializable {
	public VersionRetrunValues RetrunValue;
	
	public static class VersionRetrunValues implements Serializable {
		public String Version;
		public String Url;
		public String UpdateMsg;
		public String VersionName;
	}
}
