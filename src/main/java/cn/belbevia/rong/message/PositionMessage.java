/*
 * Carries a job-position card as custom chat message content: fields are filled by obtain() or the
 * setters, encode() turns them into a UTF-8 JSON object keyed by PositionConstant names, and the
 * byte[] constructor parses that JSON back. For passing the object inside Android, writeToParcel
 * and the Parcel constructor (reached through CREATOR) move the same eleven strings in one fixed
 * sequence. All state is the eleven string fields. The JSON path and the Parcel path are
 * independent, but each pair must agree on keys or order.
 */
package cn.belbevia.rong.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.belbevia.rong.PositionConstant;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位信息的内容类，继承自 io.rong.imlib.model.MessageContent 类。
 */
@MessageTag(value = "app:PositionMsg", flag = 3)
public class PositionMessage extends MessageContent {
    /**
     * Log tag for the verbose dump of the raw payload in the byte[] constructor.
     */
    private static String TAG=PositionMessage.class.getSimpleName();
    /**
     * Every field travels through four places: encode, the byte[] constructor, writeToParcel and
     * the Parcel constructor. Adding or removing one means editing all four together.
     */
    private String comLogo;//公司logo
    private String comPosition ;// 职位
    private String comName ;// 公司名称
    private String getReqDegree ;// 要求学历
    private String getReqWorkYear ;// 要求工作年限
    private String JobLocation ;// 详细地址
    private String Tag1 ;// 标签
    private String Tag2 ;// 标签
    private String Tag3 ;// 标签
    private String PosID;//职位ID
    private String ComUserID;//发布者ID
    /**
     * Copies the references as given, with no checks, so a null argument stays null. The parameter
     * order puts comPosition before comName, while the Parcel order puts comName first, so the two
     * sequences cannot be reused for each other.
     */
    public static PositionMessage obtain(String comLogo, String comPosition , String comName , String getReqDegree
            , String getReqWorkYear , String JobLocation , String Tag1
            , String Tag2 , String Tag3 , String PosID, String ComUserID) {
        PositionMessage posMsg = new PositionMessage();
        posMsg.comLogo = comLogo;
        posMsg.comName=comName;
        posMsg.comPosition=comPosition;
        posMsg.getReqDegree=getReqDegree;
        posMsg.getReqWorkYear=getReqWorkYear;
        posMsg.JobLocation=JobLocation;
        posMsg.Tag1=Tag1;
        posMsg.Tag2=Tag2;
        posMsg.Tag3=Tag3;
        posMsg.PosID=PosID;
        posMsg.ComUserID=ComUserID;
        return posMsg;
    }

    /**
     * Leaves every field null; obtain() starts from this and fills the fields directly.
     */
    public PositionMessage() {
    }

    /**
     * optString without a fallback yields "" for a missing key, so a field that was null when
     * encoded comes back as an empty string, not null. If the text is not valid JSON, the
     * JSONObject constructor throws before any setter runs, the error is only printed, and every
     * field stays null.
     */
    public PositionMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            // Writes the whole decoded payload to the log at verbose level.
            Log.v(TAG,jsonStr);
            JSONObject jsonObj = new JSONObject(jsonStr);
            setComLogo(jsonObj.optString(PositionConstant.POS_LOGO));
            setComName(jsonObj.optString(PositionConstant.POS_NAME));
            setComPosition(jsonObj.optString(PositionConstant.POS_POSITION));
            setGetReqDegree(jsonObj.optString(PositionConstant.POS_GetReqDegree));
            setGetReqWorkYear(jsonObj.optString(PositionConstant.POS_GetReqWorkYear));
            setJobLocation(jsonObj.optString(PositionConstant.POS_JobLocation));
            setTag1(jsonObj.optString(PositionConstant.POS_Tag1));
            setTag2(jsonObj.optString(PositionConstant.POS_Tag2));
            setTag3(jsonObj.optString(PositionConstant.POS_Tag3));
            setPosID(jsonObj.optString(PositionConstant.POS_POSID));
            setComUserID(jsonObj.optString(PositionConstant.POS_COMUSERID));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * org.json drops a key whose value is put as null, so a null field is absent from the output.
     * For example, Tag3 == null produces no Tag3 key, and the byte[] constructor then reads it as
     * "". If a put throws, the remaining puts are skipped, but whatever was already added is still
     * encoded.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PositionConstant.POS_LOGO,comLogo);
            jsonObject.put(PositionConstant.POS_NAME,comName);
            jsonObject.put(PositionConstant.POS_POSITION,comPosition);
            jsonObject.put(PositionConstant.POS_GetReqDegree,getReqDegree);
            jsonObject.put(PositionConstant.POS_GetReqWorkYear,getReqWorkYear);
            jsonObject.put(PositionConstant.POS_JobLocation,JobLocation);
            jsonObject.put(PositionConstant.POS_Tag1,Tag1);
            jsonObject.put(PositionConstant.POS_Tag2,Tag2);
            jsonObject.put(PositionConstant.POS_Tag3,Tag3);
            jsonObject.put(PositionConstant.POS_POSID,PosID);
            jsonObject.put(PositionConstant.POS_COMUSERID, ComUserID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] data;
        try {
            // Returns null only when UTF-8 encoding fails, after printing the error.
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }
    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence must match the read sequence in the Parcel constructor exactly, since
        // a Parcel holds values by position, not by name.
        ParcelUtils.writeToParcel(dest, comLogo);
        ParcelUtils.writeToParcel(dest, comName);
        ParcelUtils.writeToParcel(dest, comPosition);
        ParcelUtils.writeToParcel(dest, getReqDegree);
        ParcelUtils.writeToParcel(dest, getReqWorkYear);
        ParcelUtils.writeToParcel(dest, JobLocation);
        ParcelUtils.writeToParcel(dest, Tag1);
        ParcelUtils.writeToParcel(dest, Tag2);
        ParcelUtils.writeToParcel(dest, Tag3);
        ParcelUtils.writeToParcel(dest, PosID);
        ParcelUtils.writeToParcel(dest, ComUserID);
    }

    /**
     * Reads in the same sequence writeToParcel wrote. Swapping two lines here would silently
     * exchange values, for example comName and comPosition, because all of them are strings.
     */
    public PositionMessage(Parcel in) {
        setComLogo(ParcelUtils.readFromParcel(in));
        setComName(ParcelUtils.readFromParcel(in));
        setComPosition(ParcelUtils.readFromParcel(in));
        setGetReqDegree(ParcelUtils.readFromParcel(in));
        setGetReqWorkYear(ParcelUtils.readFromParcel(in));
        setJobLocation(ParcelUtils.readFromParcel(in));
        setTag1(ParcelUtils.readFromParcel(in));
        setTag2(ParcelUtils.readFromParcel(in));
        setTag3(ParcelUtils.readFromParcel(in));
        setPosID(ParcelUtils.readFromParcel(in));
        setComUserID(ParcelUtils.readFromParcel(in));
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public static final Parcelable.Creator<PositionMessage> CREATOR = new Parcelable.Creator<PositionMessage>() {

        // Android finds CREATOR by name when unparceling; this method delegates to the Parcel
        // constructor.
        @Override
        public PositionMessage createFromParcel(Parcel source) {
            return new PositionMessage(source);
        }

        @Override
        public PositionMessage[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PositionMessage[size];
        }
    };

    public String getComLogo() {
        return comLogo;
    }

    /**
     * The setters are plain assignments with no checks. Both the byte[] and Parcel constructors go
     * through them, so any logic added here also runs on every decode.
     */
    public void setComLogo(String comLogo) {
        this.comLogo = comLogo;
    }

    public String getComPosition() {
        return comPosition;
    }

    public void setComPosition(String comPosition) {
        this.comPosition = comPosition;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getGetReqDegree() {
        return getReqDegree;
    }

    public void setGetReqDegree(String getReqDegree) {
        this.getReqDegree = getReqDegree;
    }

    public String getGetReqWorkYear() {
        return getReqWorkYear;
    }

    public void setGetReqWorkYear(String getReqWorkYear) {
        this.getReqWorkYear = getReqWorkYear;
    }

    public String getJobLocation() {
        return JobLocation;
    }

    public void setJobLocation(String jobLocation) {
        JobLocation = jobLocation;
    }

    public String getTag1() {
        return Tag1;
    }

    public void setTag1(String tag1) {
        Tag1 = tag1;
    }

    public String getTag2() {
        return Tag2;
    }

    public void setTag2(String tag2) {
        Tag2 = tag2;
    }

    public String getTag3() {
        return Tag3;
    }

    public void setTag3(String tag3) {
        Tag3 = tag3;
    }

    public String getPosID() {
        return PosID;
    }

    public void setPosID(String posID) {
        PosID = posID;
    }

    public String getComUserID() {
        return ComUserID;
    }

    public void setComUserID(String comUserID) {
        ComUserID = comUserID;
    }
}
