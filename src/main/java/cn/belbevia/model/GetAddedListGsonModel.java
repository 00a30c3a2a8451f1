/*
 * Holds a list of added items with the inherited Status and Content. Each item has its own
 * PhotoList of photo entries.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class GetAddedListGsonModel extends BaseModel implements Serializable
{
	public List<GetAddedListValues> RetrunValue;

	public static class GetAddedListValues implements Serializable
	{
		public String ImageUrl;

		public String MyUserID;

		public String ID;

		public String ItemID;

		public String ItemName;

		public String AddedContent;

		public List<GetAddedListPhoto> PhotoList;
		
		/**
		 * isSelect and isRemove start false on every new item; photos carry their own isSelect.
		 */
		public boolean isSelect = false;
		
		public boolean isRemove = false;

		public static class GetAddedListPhoto implements Serializable
		{
			public String ImageUrl;

			public String MyUserID;

			public String ID;

			public String ItemName;

			public String AddedContent;
			
			public boolean isSelect = false;
		}
	}
}
