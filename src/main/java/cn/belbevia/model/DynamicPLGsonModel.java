/*
 * Holds one dynamic post in RetrunValue, with the inherited Status and Content, plus its comments
 * and praises under ExData. Unlike FriendsDynamicGsonModel, the nested classes here don't
 * implement Serializable and no field has an initial value.
 */
package cn.belbevia.model;

import java.util.List;

public class DynamicPLGsonModel extends BaseModel
{
	
	public DynamicPLRetrunValueList RetrunValue;
	
	
	public static class DynamicPLRetrunValueList
	{
		/**
		 * PubTalkPraiseCount, PubCommentsCount, RecordTypeID and IsTalkPraise are ints and read 0
		 * when unset.
		 */
		public int PubTalkPraiseCount;	
		public String GetMajorsSmall;
		public String GetWorkYear;
		public String GetSalary;
		public String PosCity;
		public String LatelyWork;
		public int PubCommentsCount;
		public String TagsName;
		public String PosName;

		public ExDataList ExData;
		
		public String GetImageUrls;
		public String PubTalkContent;
		public String TagNames;
		public String PosId;
		public String PhotoName;
		public String GetAddTime;
		public String ComUserID;
		public String GetAddTimeStr;
		public String Location_P;
		public int RecordTypeID;
		public String AnonyName;
		public String MyUserID;
		public String DynamicID;
		public int IsTalkPraise;
		public String MyName;
		public String LogoName;
		public String OneWord;
		public String ComName;
		
		
		public static class ExDataList {
			
			 /**
			  * Both lists stay null until they are assigned.
			  */
			 public List<DynamicPLPubCommentsLists>  PubCommentsList;
			 public List<DynamicPLPubTalkPraiseLists> PubTalkPraiseList;
			 
			 public static class DynamicPLPubCommentsLists
			 {
				 
				public String CommentComName;
				public String PassiveComentID;
				public String ParentID;
				public String MyUserID;
				public String Contents;
				public String CommentName;
				public String CommentID;
				/**
				 * IsCommentPra and ComPraiseCount are the only ints in a comment entry.
				 */
				public int IsCommentPra;
				public String CommentPhotoName;
				public String DynamicID;
				public int ComPraiseCount;
				public String PassiveComentName;
				public String CommentPosName;
				
			 }
			
			 public static class DynamicPLPubTalkPraiseLists
			 {
				public String ID;
				public String PraiseName;
				public String MyUserID;
				public String DynamicID;
				public String PraiseComName;
				public String PraisePhotoName;
				public String PraisePosName;
			} 
			
		}
		
		
	}
	
}
