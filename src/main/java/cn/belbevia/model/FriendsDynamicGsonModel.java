/*
 * Holds a list of feed entries with the inherited Status and Content. Each entry is flat except
 * for two members. MyFrendsLists holds friend name, id and photo entries. ExData groups a posinfo
 * object with comment and praise lists. Every class implements Serializable, and many String
 * fields start as empty strings, so they can be read without a null check on a newly built object.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendsDynamicGsonModel extends BaseModel implements Serializable
{
	public List<FriendsDynamicList> RetrunValue;
	
	public static class FriendsDynamicList implements Serializable
	{
		/**
		 * AddTime, GetAddTime, ComName, PhotoName, LatelyWork and MyName start as empty strings;
		 * the other Strings start null.
		 */
		public String AddTime="";
		public String GetAddTime="";
		public String GetAddTimeStr;
		public String ComName="";
		public String PhotoName="";
		public String GetWorkYear;
		public String Location_P;
		public String PubTalkContent;
		public String TagNames;
		public String PosId;
		public String LogoName;
		public int PubCommentsCount;
		public String OperationID;
		public String PosName;
		public int RecordTypeID;
		public String GetMajorsSmall;
		public String GetSalary;
		public String LatelyWork="";
		public String PosCity;
		public FriendsDynamicExDataList ExData;
		public String MyName="";
		public int PubTalkPraiseCount;
		public int Type;
		public String GetImageUrls;
		public String TopicNames;
		public int IsFriends;
		public int IsTalkPraise;
		public String MyUserID;
		public int IsContact;
		public String DynamicID;
		public String AnonyName;
		public String ComUserID;
		public String TagsName;
		/**
		 * Starts as an empty list, so adding to it needs no null check on a new entry.
		 */
		public List<MyFrendsList> MyFrendsLists = new ArrayList<FriendsDynamicGsonModel.FriendsDynamicList.MyFrendsList>();
		public String FrendsCount;
		public int FrendsEffectNum;
		public String FrendsPhotoName;
		public String FrendsComName;
		public String FrendsName;
		public String FrendsPosName;
		public String OneWord;

		public static class MyFrendsList implements Serializable
		{
			public String MyName;
			public String MyUserID;
			public String PhotoName;
		}

		public static class FriendsDynamicExDataList implements Serializable
		{
			/**
			 * posinfoClass implements Serializable.
			 */
			public posinfoClass posinfo;
			
			public static class posinfoClass implements Serializable
			{
				public String JobPosIntro;
				public String JobLocation;
				public String ComName;
				
				public String PosID;
				public String LogoName;
				public String ComUserID;
				public String GetSalary;
				public String GetUpdateDate;
				public String PosName;
				public String Address;

				/**
				 * Declared as ArrayList, so anything assigned must be an ArrayList, not just any
				 * List.
				 */
				public ArrayList<String> PosTagList;
				
			}
			
			public List<PubCommentsLists> PubCommentsList;

			public List<PubTalkPraiseLists> PubTalkPraiseList;

			public static class PubCommentsLists implements Serializable
			{
				/**
				 * AddTime and Type start null; every other String in a comment starts empty.
				 */
				public String AddTime;
				public String CommentID="";
				public String ParentID="";
				public String DynamicID="";
				public String MyUserID="";
				public int IsCommentPra;
				public String Contents="";
				public String CommentName="";
				public String CommentPhotoName="";
				public String CommentComName="";
				public String CommentPosName="";
				public String PassiveComentID="";
				public String PassiveComentName="";
				public int ComPraiseCount;
				public String Type;
			}

			public static class PubTalkPraiseLists implements Serializable
			{
				/**
				 * All praise fields start as empty strings.
				 */
				public String ID="";
				public String DynamicID="";
				public String MyUserID="";
				public String PraiseName="";
				public String PraisePhotoName="";
				public String PraiseComName="";
				public String PraisePosName="";
			}

		}
	}
}
