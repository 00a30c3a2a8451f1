/*
 * Customises the EaseUI chat screen by registering itself as the fragment's helper in setUpView.
 * setUpView also sets isRobot when a single-chat peer is in the robot list, and
 * onSetMessageAttributes then tags each outgoing message. Avatar taps open either the user's own
 * profile or the other party's detail screen. Which screens apply depends on the user type, and
 * the other party's id is taken by stripping "per" or "com" from the chat username. Tapping a text
 * bubble copies its text to the clipboard, and the row provider sorts call messages into four
 * custom row types.
 */
package cn.belbevia.myjjoobb.chat;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import cn.belbevia.myjjoobb.chat.util.RobotManager;
import cn.belbevia.myjjoobb.chat.util.RobotUser;
import cn.belbevia.myjjoobb.ui.company.activity.ComInfoActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ResumeDetailActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.ComDetailActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.EditResumeActivity;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.util.Map;

/**
 * 环信聊天界面扩展
 */
@SuppressWarnings("ConstantConditions")
public class MyChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    /**
     * Extend-menu item ids; onExtendMenuItemClick checks only ITEM_FILE.
     */
    private static final int ITEM_VIDEO = 11;
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_RED_PACKET = 16;
    private static final int ITEM_TRANSFER_PACKET = 17;

    /**
     * Request code passed to startActivityForResult by pickFile; it shares the value 12 with
     * ITEM_FILE, but the two are used in separate lookups.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private String hx_id;
    private String hx_name;
    /**
     * Row type values returned by CallRowProvider.getCustomChatRowType; 0 there means the message
     * gets no custom row.
     */
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
    /**
     * 对方是否为机器人
     */
    private boolean isRobot;

    // 复制文本到剪贴板
    @SuppressLint("NewApi")
    public void copyToClipboard(String msg) {
        // getActivity() is dereferenced directly, so this must only run while the fragment is
        // attached to an activity.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", msg);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Every item id, ITEM_FILE included, ends in the same false return.
        switch (itemId) {
            case ITEM_FILE: //file
                pickFile();
                break;
            default:
        }
        return false;
    }

    protected void pickFile() {
        Intent intent;
        // Below KitKat the picker accepts any openable file of any MIME type; from KitKat on it is
        // an image picker over external media, so only images can be chosen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    @Override
    public void onAvatarClick(String username) {
        // Type 1 is a personal user. replace() removes every "per" in the name, not just a leading
        // one: with own id "123", tapping "per123" opens EditResumeActivity. Tapping "com45" opens
        // ComDetailActivity with ComUserID "45".
        if (UserManager.getInstance().getUserType() == 1) { //个人
            // Matched after removing "per", so the chat username must equal the user's own id,
            // with or without that prefix.
            if (username.replace("per", "").equals(UserManager.getInstance().getUserId())) { //点击的是自己的头像
                Intent intent = new Intent(getActivity(), EditResumeActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ComDetailActivity.class);
                intent.putExtra("posId", "");
                intent.putExtra("ComUserID", username.replace("com",""));
                intent.putExtra("ComName", "");
                intent.putExtra("phone", "");
                intent.putExtra("LogoName", "");
                intent.putExtra("url", "https://app.example/Mobile/CompanyInfo.aspx?comUserId=" + username.replace("com",""));
                startActivity(intent);
            }
        }
        // Not an else-if, but types 1 and 2 exclude each other, so at most one branch runs; any
        // other type makes a tap do nothing. With company id "45", tapping "com45" opens
        // ComInfoActivity and "per7" opens a resume with id "7".
        if (UserManager.getInstance().getUserType() == 2) { //企业
            if (username.replace("com", "").equals(UserManager.getInstance().getComUserId())) { //点击的是自己的头像
                Intent intent = new Intent(getActivity(), ComInfoActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ResumeDetailActivity.class);
                intent.putExtra("Fromflag", "Default");
                intent.putExtra("id", username.replace("per", ""));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // The attribute is only added when true, so messages to non-robots carry no
        // em_robot_message attribute at all.
        if (isRobot) {
            message.setAttribute("em_robot_message", isRobot);
        }
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CallRowProvider();
    }


    private final class CallRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            // Count of custom row types reported to the adapter; getCustomChatRowType returns at
            // most 4.
            return 12;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Only TXT messages are checked, and voice-call wins over video-call if both flags are
            // set. Example: a received TXT with is_voice_call=true gives 2; the same message sent
            // gives 1.
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
                }
            }
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            return null;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        Log.d("MyChatFragment", message.getBody().toString());
        // Relies on a text body's toString() having the form txt:"..." and strips the prefix and
        // every double quote. For example, txt:"hi" becomes hi, but quotes inside the message are
        // lost too. Non-text bodies are ignored.
        String body = message.getBody().toString();
        if (body.startsWith("txt")) {
            body = body.replace("txt:" + "\"", "").replace("\"", "");
            copyToClipboard(body);
            Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
        }
        return false;
    }


    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    protected void setUpView() {
        // Both the helper and isRobot are set before super.setUpView() runs, so they are in place
        // during the base class's view setup.
        setChatFragmentHelper(this);
        // Robot detection only applies to single chats (chatType 1), and only when toChatUsername
        // is a key of a non-null robot map.
        if (chatType == 1) { // 单聊
            Map<String, RobotUser> robotMap = RobotManager.getInstance().getRobotList();
            if(robotMap != null && robotMap.containsKey(toChatUsername)){
                isRobot = true;
            }
        }
        super.setUpView();
    }

}
