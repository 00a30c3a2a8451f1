/*
 * Gson target whose RetrunValue holds two tag lists, CommonTags and MyTags, both built from the
 * same TagsRetrunValue entry type.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class ComTagGsonModel extends BaseModel implements Serializable{

	public ComTagRetrunValue RetrunValue;

	public static class ComTagRetrunValue implements Serializable {
		public List<TagsRetrunValue> CommonTags;
		public List<TagsRetrunValue> MyTags;

		public static class TagsRetrunValue implements Serializable {
			public String ID;
			public String Tag;
			public String sortId;
			/**
			 * Selection flag that stays false after parsing unless the JSON supplies it.
			 */
			public boolean isSelect = false;

		}
	}
}
