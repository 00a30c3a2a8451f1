/*
 * Gson target listing positions with ID, name, apply and unread counts, hit counts and update
 * date, all strings.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class PositionGsonModel extends BaseModel implements Serializable{
	public List<PositionRetrunValue> RetrunValue;
	
	/**
	 * Model-level flag beside each entry's isSelect; both start false.
	 */
	public boolean isShowSelect = false;
	
	public static class PositionRetrunValue implements Serializable {
		public String PosId;
		public String PosName;
		public String ApplyCount;
		public String UnreadApplyCount;
		public String HitCounts;
		public String UpdateDate;
		public boolean isSelect = false;
	}
}
