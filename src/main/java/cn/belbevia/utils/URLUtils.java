/*
 * Holds the server base address and paths relative to it, none of which starts with a slash. Html*
 * paths end in an open query parameter such as "?userId=", so the caller appends the id. Several
 * names point at the same handler path, so the request's action parameters alone tell those calls
 * apart.
 */
package cn.belbevia.utils;

public class URLUtils {

	/**
	 * The trailing slash is needed because every relative path below lacks a leading one.
	 */
	public static final String BASEURL = "https://jobapp.example/";

	/**
	 * 人员相关Handler
	 */
	public static final String PersonHandler = "Person/PersonHandler.ashx";
	/**
	 * 账户相关
	 */
	public static final String PersonHandler2 = "Person/AccountHandler.ashx";
	/**
	 * 通用基类Handler
	 */
	public static final String MobileHandler = "Mobile/MobileHandler.ashx";

	/**
	 * 职位类相关Handler
	 */
	public static final String PositionHandler = "Person/PositionHandler.ashx";
	/**
	 * 学校相关handler
	 */
	public static final String SchoolHandler = "Person/SchoolHandler.ashx";
	/**
	 * 设置相关handler
	 */
	public static final String SetingHandler = "Person/SetingHandler.ashx";
	/**
	 * 工资查询，手机端 H5
	 */
	public static final String SalarySearch = "Mobile/SalarySearch.aspx";
	/**
	 * 初始化更新相关
	 */
	public static final String updateSplash = "Person/PersonHandler.ashx";
	/**
	 * 平台参数类 
	 */
	public static final String DictHandler = "Person/DictHandler.ashx";
	/**
	 * 简历中心Handle
	 */
	public static final String MyResumeCenter = "Person/MyResumeCenter.ashx";
	
	
	/**
	 * 申请记录
	 */
	public static final String HtmlApply ="Mobile/Apply.aspx?userId=";
	/**
	 * 我的收藏
	 */
	public static final String HtmlCollect ="Mobile/Collect.aspx?userId=";
	/**
	 * 公司详情
	 */
	public static final String HtmlCom ="Mobile/CompanyInfo.aspx?comUserId=";
	/**
	 * 浏览历史记录 
	 */
	public static final String HtmlHistory ="Mobile/History.aspx?userId=";
	/**
	 * 邀请记录
	 */
	public static final String HtmlInvite = "Mobile/Invite.aspx?userId=";
	/**
	 * 职位详情
	 */
	public static final String HtmlPos = "Mobile/PositionInfo.aspx?posId=";
	/**
	 * 访客记录
	 */
	public static final String HtmlVisitor = "Mobile/Visitor.aspx?userId=";
	
	/**
	 * 判断是否绑定过服务号
	 */
	public static final String IsBindJobServiceNum ="Mobile/Res/CommunalHandler.ashx";
	/**
	 * 服务号二维码图片
	 */
	public static final String JobServiceNum ="Mobile/Res/GetImgHandler.ashx";
	

	public static final String MyFriendsHandler ="Person/MyFriendsHandler.ashx";

	
	public static final String RedHandler ="Person/RedHandler.ashx";
	
	public static final String RedPacketHandler ="Person/RedPacketHandler.ashx";
	
	/**
	 * These four share the path of RedPacketHandler, and the action parameter chooses the
	 * operation.
	 */
	public static final String GetPayDetailList ="Person/RedPacketHandler.ashx";
	public static final String GetBalance ="Person/RedPacketHandler.ashx";
	public static final String Member_services ="Person/RedPacketHandler.ashx";
	public static final String RechargeMoney ="Person/RedPacketHandler.ashx";
	
	/**
	 * The action is already in the query string, so a caller must not send a second action value.
	 */
	public final static String GetLoginHome = "Person/PositionHandler.ashx?action=GetLoginHome";
	public final static String GetRecommendPosition = "Person/PositionHandler.ashx?action=GetRecommendPosition";
	
}
