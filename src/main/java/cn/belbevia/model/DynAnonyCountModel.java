/*
 * Holds two int counters, dyncount and anonycount, inside a single RetrunValue object.
 */
package cn.belbevia.model;

public class DynAnonyCountModel extends BaseModel
{
	public DynRetrunValue RetrunValue;
	
	public static class DynRetrunValue
	{
		public int dyncount;
		
		public int anonycount;
	}
}
