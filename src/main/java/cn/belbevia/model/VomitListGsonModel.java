/*
 * Holds a list of posts under RetrunValue, each shaped like the single post in
 * VomitDetailsGsonModel: counts and flags at the top level, comments inside
 * ExData.PubCommentsList. Both reply levels share one flat list and are told apart by ParentID.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 吐槽列表
 *
 */
public class VomitListGsonModel extends BaseModel implements Serializable {

    public static class VomitRetrunValueList implements Serializable {

        public static class VomitRetrunExDatas implements Serializable {

            public static class VomitCommentsLists implements Serializable {
                public String MyUserID; // 我的用户ID
                public String CommentPhotoName; // 评论人头像
                public String CommentName; // 评论人名
                public String DynamicID; // 动态ID
                public String CommentID; // 评论ID
                public String ParentID; // 父评论ID（如果有则为二级评论,否则为一级评论）
                public String PassiveComentID; // 被评论人ID(评论某人)
                public String PassiveComentName; // 被评论人名
                public String Contents; // 评论内容
                /**
                 * Primitive, so it is 0 when not set, which reads as not yet liked.
                 */
                public int IsCommentPra; // 是否赞过该条评论：0.未赞过 1.赞过
                public int ComPraiseCount; // 评论点赞数
            }

            public List<VomitCommentsLists> PubCommentsList;

        }

        public String MyUserID; // 我的用户ID
        public String AnonyName; // 匿名名称
        public String DynamicID; // 吐槽ID
        public String GetAddTime; // 时间
        public String PubTalkContent; // 评论内容
        public String TopicNames; // 话题名称
        public String GetImageUrls; // 图片列表（使用动态域名加此图片名取大图:"ImageName"）.
        /**
         * Counts and flags are primitive ints and read 0 when not set.
         */
        public int PubCommentsCount; // 评论数
        public int PubTalkPraiseCount; // 点赞数
        public int IsTalkPraise; // 是否赞过说说：0.未赞过 1.赞过
        /**
         * May be null when absent, so check it before reading the comment list.
         */
        public VomitRetrunExDatas ExData;
    }

    public List<VomitRetrunValueList> RetrunValue;
}
