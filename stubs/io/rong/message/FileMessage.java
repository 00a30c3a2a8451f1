/*
 * Stand-in for RongCloud's FileMessage: a file sent in a conversation (its name, size and where it
 * is). No file service can be had here, so nothing in the app sends one; it is only registered.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {

    private String name;
    private long size;
    private Uri fileUrl;

    /**
     * This stub lacks the obtain(Uri) factory and the setters that RongCloud's FileMessage has, so
     * a FileMessage built in code keeps a null name, a null url and a size of zero.
     */
    public FileMessage() {
    }

    protected FileMessage(Parcel in) {
        name = ParcelUtils.readFromParcel(in);
        size = in.readLong();
        fileUrl = ParcelUtils.readFromParcel(in, Uri.class);
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public Uri getFileUrl() {
        return fileUrl;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("size", size);
            json.put("fileUrl", fileUrl == null ? null : fileUrl.toString());
        } catch (JSONException e) {
            return null;
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, name);
        dest.writeLong(size);
        ParcelUtils.writeToParcel(dest, fileUrl);
    }

    public static final Parcelable.Creator<FileMessage> CREATOR = new Parcelable.Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel source) {
            return new FileMessage(source);
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };
}
