package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 红包Gson
 * 
 */
public class HongbaoGsonModel extends BaseModel implements Serializable
{
	/**
	 * One red-packet record. IsEntry and DoFlag are ints, so a missing key reads as 0, meaning
	 * outgoing and refused.
	 */
	public static class HongbaoRetrunValues implements Serializable
	{
		public String ID;
		public String RedMoney;// 金额
		public String DoTime;// 日期
		public String FlagStr;// 分类
		public int IsEntry;// 1入账 0出账
		public String PosID;// 岗位id
		public String PosName;// 岗位名称
		public String ComID;// 公司id
		public String ComName;// 公司名称

		public int DoFlag;// 1接受红包 0拒绝红包
		public String InvolvedReason;// 收到红包的留言
		public String InvolvedResult;// 拒绝回复
		public String InvolvedTime;// 拒绝红包时间
	}

	public List<HongbaoRetrunValues> RetrunValue;
}
