/*
 * Holds a list of entries with two strings, Item1 and Item2, and an isSelect flag that starts
 * false.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class BlackListGsonModel extends BaseModel implements Serializable
{
	public List<BlackListRetrunValues> RetrunValue;

	public static class BlackListRetrunValues implements Serializable
	{
		public String Item1;

		public String Item2;

		public boolean isSelect = false;
	}
}
