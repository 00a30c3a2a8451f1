/*
 * Collects fixed values read across the app: the package name, platform and client-type flags,
 * personal and company markers, the IDs and display name of the chat service's system-message
 * account, keys for cached Gson models, and keys for the stored version.
 */
package com.belbevia.common;

/**
 * 类说明：此类存放静态变量， 请谨慎存储！
 */
public class    StaticFinalData {

    public final  static String PackageName="cn.belbevia.comJob";   //包名
    public final  static String TYPE="android";            //系统类型，判断是Android或者IOS
    public final  static String signtype="1";              //客户端类型标识

    public final static String  RONGPERSON="job";  //个人标识
    /**
     * Same value that MyResourceUtils writes as user_id for the company system-message row.
     */
    public final static String  RONGCOM="com";           //企业标识
    /**下面为融云客服部分*/
    public final static String  JOB="chatnotice";  //融云 个人Ronjob_id
    /**
     * Equals the Rong ID that MyResourceUtils stores for the company system-message row, and
     * JOBNAME equals the name stored with it, so a change here must be made there too.
     */
    public final static String  RONG_JOB="comchatnotice"; //公司
    public final static String  JOBBACK="1113671"; //融云对应企业id
    public final static String  JOBNAME="示例助手";
    public final static boolean DEBUG = true;


    //***********************缓存模块*********************************/
    public static final String TOKEN="YOUR_TOKEN_HERE";
    /**所有职位*/
    public static final  String CACHE_AllJobFun="GetAllJobFunList_SelectPositionGsonModel";

    /**获取热门职位*/
    public static final String Cache_MorePosition="GetMorePositionGsonModel";

    /**省份城市*/
    public static final String Cache_ProviceCity="GetProviceCityGsonModel";
    /**获取城市地址*/
    public static final String Cache_GetCityGovGsonModel="GetCityGovGsonModel";
    /**简历首页*/
    public static final String Cache_HomePageFragment="HomePageFragment_GetIndexResumeGsonModel";
    //************************在线简历模块**************************/
    public static final String Cache_ResumeFragment="ResumeFragment_ResumeGsonModel";

    /**在线聊天模块***面试邀请等 等关于消息被推送到的显示********/
    public static final String Cache_JConvercationActivity="JConvercationActivity_ChatNoticeGsonModel";

    /**公司简介 主页*/
    public static final String CACHE_LeftComInfo="GetComViewInfo_LeftComInfoGsonModel";

    /**本地储存版本号key*/
    public final static String SHAREVERSION = "version";
    /**
     * Key stored alongside SHAREVERSION, holding the version code rather than the version name.
     */
    public final static String SHAREVERSION_CODE = "VersionCode";

}
