/*
 * Holds a list of contact records with the inherited Status and Content. Each record is a flat set
 * of user, company and contact fields.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class AtGsonModel extends BaseModel implements Serializable
{
	public List<RetrunValueList> RetrunValue;

	public static class RetrunValueList implements Serializable
	{
		public String AddTime;
		public String MyUserId;
		public String FriendUserId;
		public String Location_C;
		public String Majors_Big;	
		public String FriendLevel;
		public String ContactMoblie;
		public String PhotoName;
		public String ContactName;
		public String MobilePhone;
		public String ContactsFlag;
		public String FriendFlag;
		public String MyName;
		public String ComName;
		public String LatelyWork;
		/**
		 * Counts is the only int; every other scalar field is a String.
		 */
		public int Counts;
		public ExDataLsit ExData;
		
		/**
		 * Has no fields, so ExData carries nothing that can be read back.
		 */
		public static class ExDataLsit implements Serializable
		{
		
		}
		
	}
}
