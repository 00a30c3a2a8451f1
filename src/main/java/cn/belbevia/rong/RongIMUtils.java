/*
 * Wraps the RongIM chat library for the app as one shared instance: it registers push channels and
 * extra message types, fetches a chat token from the server, connects, and then sets up event
 * listeners, the current user's profile and conversation pinning. The start-up path runs init,
 * then GetRongCloudToken, then ConnectRong, then ConnectRongOk, and each step is started from the
 * previous step's success callback. Names and portraits of chat partners are kept in a local table
 * through RongDbUtils. They are written when a chat is opened or a message arrives, and userInfo
 * reads them back. Discussion groups are tied to a company id through a separate ComRongIdDbUtils
 * table, so a repeat call reuses the stored group and only adds members.
 */
package cn.belbevia.rong;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import cn.belbevia.Db.Model.ComRongIdDbModel;
import cn.belbevia.Db.Model.RongDbModel;
import cn.belbevia.Db.Model.UserDbModel;
import cn.belbevia.Db.Utils.ComRongIdDbUtils;
import cn.belbevia.Db.Utils.RongDbUtils;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.IsOnLineGsonModel;
import cn.belbevia.model.RongCloudGsonModel;
import cn.belbevia.rong.message.PositionMessage;
import cn.belbevia.rong.message.RedNotificationMessage;
import cn.belbevia.rong.message.RedPacketMessage;
import cn.belbevia.rong.provider.NotificationMessageProvider;
import cn.belbevia.rong.provider.PositionMessageProvider;
import cn.belbevia.rong.provider.RedPacketMessageProvider;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.ThreadUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.belbevia.rong.ComRongIMEvent;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.FileMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 融云IM操作类
 */
public final class RongIMUtils {
    /**
     * Log tag used for the connection success message; the other log calls use fixed tags.
     */
    public String tag = RongIMUtils.class.getSimpleName();
    /**
     * 系统通知会话列表
     */
    private ArrayList<String> SysRong;

    /**
     * 系统通知
     *
     * @return
     */

    public ArrayList<String> getSysrong() {
        // Created on first access, so callers always get a non-null list, and every caller shares
        // and fills the same list.
        if (SysRong == null) {
            SysRong = new ArrayList<>();
        }
        return SysRong;
    }


    /**
     * Receives the private conversation list fetched by putTreatTop and is replaced on each
     * successful fetch.
     */
    List<Conversation> lists = new ArrayList<>();

    /**
     * Receives the private conversation list from the callback in getAllRongPersonId, which may
     * arrive after that method has already returned.
     */
    List<Conversation> ConversationListPRIVATE = new ArrayList<>();

    /**
     * Shared instance handed out by getInstance.
     */
    private static RongIMUtils RongImUtils;

    public static RongIMUtils getInstance() {
        // Lazily creates the shared instance. The second null check inside the class lock keeps
        // two threads that both pass the first check from each constructing one.
        if (RongImUtils == null) {
            synchronized (RongIMUtils.class) {
                if (RongImUtils == null) {
                    RongImUtils = new RongIMUtils();
                }
            }
        }
        return RongImUtils;
    }


    /**
     * 初始化RongIMUtils
     */
    public void init(Context context) {
        //融云推送服务注册，目前融云支持小米及华为的推送服务，
        // 这样运行当前APP的系统为MIUI或者EMUI时，可以接收到独立于APP的推送通道所发送的推送消息。
        RongPushClient.registerMiPush(context, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");//注册融云小米推送
        RongPushClient.registerHWPush(context);//注册融云华为推送
        // Push registration comes first, then the library is initialised, then message types and
        // their providers are registered. All of this happens before the token request below can
        // lead to a connection.
        RongIM.init(context);
        //注册文件消息
        RongIM.registerMessageType(FileMessage.class);
        // Registering a type lets the library handle that message class, and registering a
        // template supplies how such a message is drawn in a conversation.
        RongIM.registerMessageTemplate(new FileMessageItemProvider());
        //拓展
        RongIM.registerMessageType(RedPacketMessage.class);
        RongIM.registerMessageType(RedNotificationMessage.class);
        RongIM.registerMessageType(PositionMessage.class);
        RongIM.registerMessageTemplate(new RedPacketMessageProvider(context));
        RongIM.registerMessageTemplate(new NotificationMessageProvider(context));
        RongIM.registerMessageTemplate(new PositionMessageProvider(context));
        // Starts the token request with no loading text or view and with failure info turned off.
        // Nothing happens if no user model is set yet.
        GetRongCloudToken(context, null, null, false);

    }

    /**
     * 获取融云token
     *
     * @param context
     * @param loadText
     * @param loadView
     * @param isShowFailureInfo
     */
    public void GetRongCloudToken(final Context context, final String loadText, final View
            loadView, Boolean isShowFailureInfo) {
        Log.i("====", "个人端获取token");
        // Without a logged-in user model there is no user id to send, so the method does nothing.
        if (WholeObject.getInstance().getUserModel() != null) {
            // Posts action GetRongCloudToken and the user id as form fields, and xUtils.doPost is
            // told to parse the reply as RongCloudGsonModel.
            RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
            params.addBodyParameter("action", "GetRongCloudToken");
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
            xUtils.doPost(context, params, loadText, loadView, isShowFailureInfo, false, RongCloudGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object responseObject) {
                    if (responseObject != null) {
                        // A BaseGsonModel reply has its Content shown as a toast, and no
                        // connection is attempted.
                        if (responseObject instanceof BaseGsonModel) {
                            BaseGsonModel backJson = (BaseGsonModel) responseObject;
                            UIHelper.ToastMessage(StringUtils.getString(backJson.Content));
                        } else if (responseObject instanceof RongCloudGsonModel) {
                            RongCloudGsonModel rongCloudGsonModel = (RongCloudGsonModel) responseObject;
                            // The returned chat data is stored on the user before connecting, and
                            // then the token inside RetrunValue is passed to ConnectRong.
                            MyUserUtils.upDataUserRong(rongCloudGsonModel);
                            ConnectRong(context, loadText, loadView, rongCloudGsonModel.RetrunValue.token);
                            Log.i("=====", "获取到的token" + rongCloudGsonModel.RetrunValue.token);
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 连接融云
     *
     * @param context
     * @param loadText
     * @param loadView
     * @param Rongtoken
     */
    public void ConnectRong(final Context context, String loadText, View loadView, final String Rongtoken) {
        // Connects only when the current process name equals the package name, that is, in the
        // app's main process. Any other process of the app skips the connection.
        Log.i("====", "个人端连接融云");
		/*
		 * IMKit SDK调用第二步
		 *
		 * 建立与服务器的连接
		 */
        /*
         * 判断当前进程是否是主进程
         */
        if (context.getApplicationInfo().packageName.equals(ThreadUtils.getCurProcessName(context.getApplicationContext()))) {
            /**
             * 后台连接融云服务器
             */
            RongIM.connect(Rongtoken, new RongIMClient.ConnectCallback() {//连接融云服务器

                // An invalid token is only logged here, and no new token is requested.
                @Override
                public void onTokenIncorrect() {
                    //Token 无效
                    Log.i("=====", "断开连接");
                }

                @Override
                public void onSuccess(String userid) {
                    // Post-connection set-up runs from the success callback, so it starts only
                    // after the library reports a connected user id.
                    ConnectRongOk(context);
                    Log.v(tag, "融云连接成功-->" + userid);
                    Log.i("=====", "个人端连接融云成功啊啊啊啊啊啊");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * 后台连接融云成功
     *
     * @param context
     */
    public void ConnectRongOk(Context context) {
        Log.i("====", "个人端连接融云成功");
        try {
            // The login identity is read from the selectidentity preferences file.
            final SharedPreferences shared = context.getSharedPreferences("selectidentity", Context.MODE_PRIVATE);
            //读取登录类型
            String isPersonlogin = shared.getString("personal", "");
            String isComLogin = shared.getString("company", "");
            // Only the exact string "true" under personal selects the personal event listeners. A
            // missing key yields "" and falls into the company branch.
            if (isPersonlogin.equals("true")) {
                RongIMEvent.init(context);
                RongIMEvent.getInstance().initListener();//初始化事件
            } else {
                ComRongIMEvent.init(context);
                ComRongIMEvent.getInstance().initListener();//初始化事件
            }
            // With the listeners in place, the unread broadcast is sent. Then the notice
            // conversation is pinned and the current profile is pushed to the library.
            IntentUtils.sendBroad(context, "UnreadBroadCastTag");//发出融云通知
            putTreatTop();
            setCurrentUserInfo();
        } catch (Exception e) {
            // An exception in any of these steps is printed, and the steps after it are skipped.
            e.printStackTrace();
        }
    }

    /**
     * 设置当前登录用户信息
     */

    public void setCurrentUserInfo() {
        /*
         * IMKit SDK调用第三步
         *
		 * 设置当前用户信息，
		 * 更新 RongIM 单例中的 userName 和 portraitUri 等属性，
		 * 刷新 UI（ConversationList、Conversation 页面刷新头像和昵称）。
		 */
        UserDbModel UserModel = WholeObject.getInstance().getUserModel();
        // Attaching user info to outgoing messages lets the receiving side read the sender profile
        // from the message itself, which OnResiverMethed reads through content.getUserInfo().
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // The same rong id, name and portrait URL are set both as the current user and as a cache
        // entry, so the user's own nickname and avatar show in lists and chats.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserModel.getUser_rong_id(), UserModel.getUser_name(), Uri.parse(UserModel.getUser_imurl())));
        // 更新用户信息
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(UserModel.getUser_rong_id(), UserModel.getUser_name(), Uri.parse(UserModel.getUser_imurl())));
    }


    /**
     * 根据融云id从本地取出用户信息
     *
     * @param userid
     * @return
     */
    public UserInfo userInfo(String userid) {
        // Scans every locally saved chat partner in stored order and returns the first whose rong
        // id equals userid.
        List<RongDbModel> allUser = RongDbUtils.getInstance().getRongDbModels();
        if (allUser != null && allUser.size() > 0) {
            for (RongDbModel userDBModel : allUser) {
                if (userDBModel.getUser_rong_id().equals(userid)) {//从本地设置中取出用户信息
                    UserInfo userInfo = new UserInfo(
                            userDBModel.getUser_rong_id(),
                            userDBModel.getUser_rong_name(),
                            Uri.parse(userDBModel.getUser_rong_url()));
                    return userInfo;
                }
                // Each row checked before the match is pushed into the library's user cache. With
                // rows A, B and C and a lookup of B, A is refreshed and B is returned. An unknown
                // id refreshes all three rows and returns null.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userDBModel.getUser_rong_id(), userDBModel.getUser_rong_name(),
                        Uri.parse(userDBModel.getUser_rong_url())));
            }
        }
        return null;
    }


    /**
     * 收到消息时保存并刷新发送者信息
     */

    public void OnResiverMethed(Context context, MessageContent content) {
        // A failure at any step is printed, and the steps after it are skipped.
        try {
            UserInfo userInfo = content.getUserInfo();
            // The sender profile carried by the message is saved locally and refreshed in the
            // cache, so userInfo can later resolve this sender.
            RongDbUtils.getInstance().saveOrUpdate(userInfo);
            //刷新用户信息缓存
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            //发出消息通知
            IntentUtils.sendBroad(context, "UnreadBroadCastTag");
            // Pinning is run again after every received message.
            putTreatTop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息监听中获取融云Id
     *
     * @return
     */
    public ArrayList<String> getAllRongPersonId() {
        final ArrayList<String> RongIdList = new ArrayList<>();
        // The private conversation query is asynchronous, and its result goes into
        // ConversationListPRIVATE through the callback rather than into the returned list.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> arg0) {
                ConversationListPRIVATE = arg0;
                Log.v("ConversationListPRIVATE", ConversationListPRIVATE.toArray().toString());
            }

            @Override
            public void onError(RongIMClient.ErrorCode arg0) {
                Log.v("获取所有人id失败", arg0 + "");
            }
        }, Conversation.ConversationType.PRIVATE);

        if (ConversationListPRIVATE != null && ConversationListPRIVATE.size() == 0) {

        }
        return RongIdList;
    }

    /**
     * 开始聊天
     *
     * @param context
     * @param Rong
     * @param UserId
     * @param Name
     * @param Url
     */
    public void StartPrivateChat(Context context, String Rong, final String UserId, final String Name, final String Url) {
        // The partner's chat id is Rong followed by UserId: for Rong "p" and UserId "12", the id
        // stored and opened is "p12". The row is saved before the chat opens so userInfo can
        // supply its name and portrait.
        RongDbModel rongdbmodel = new RongDbModel();
        rongdbmodel.setUser_id(UserId);
        rongdbmodel.setUser_rong_id(Rong + UserId);
        rongdbmodel.setUser_rong_name(Name);
        rongdbmodel.setUser_rong_url(Url);
        RongDbUtils.getInstance().saveOrUpdate(rongdbmodel);
        RongIM.getInstance().startPrivateChat(context, Rong + UserId, Name);
    }

    /**
     * 开始聊天
     *
     * @param context
     * @param comId
     * @param RongId
     * @param Name
     * @param Url
     */
    public void StartPrivateChatCom(Context context, final String comId, String RongId, final String Name, final String Url) {
        // Unlike StartPrivateChat, the chat id is used exactly as given, and comId is stored as
        // the row's user id.
        RongDbModel rongdbmodel = new RongDbModel();
        rongdbmodel.setUser_id(comId);
        rongdbmodel.setUser_rong_id(RongId);
        rongdbmodel.setUser_rong_name(Name);
        rongdbmodel.setUser_rong_url(Url);
        RongDbUtils.getInstance().saveOrUpdate(rongdbmodel);
        RongIM.getInstance().startPrivateChat(context, RongId, Name);
    }

    /**
     * 让求职聊聊置顶
     */
    public void putTreatTop() {
        // Lists private conversations and pins any whose target id is jobchatnotice, so the pin
        // applies only once that conversation exists in the list.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> arg0) {
                    lists = arg0;
                    if (lists == null) {
                        return;
                    }
                    for (Conversation con : lists) {
                        // Pins the private conversation whose target id is "jobchatnotice".
                        if ("jobchatnotice".equals(con.getTargetId())) {
                            RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, "jobchatnotice", true, new RongIMClient.ResultCallback<Boolean>() {

                                @Override
                                public void onSuccess(Boolean arg0) {
                                    Log.v("置顶回调--", "成功");

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode arg0) {
                                    Log.v("置顶回调--", "失败");
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode arg0) {
                }

            }, Conversation.ConversationType.PRIVATE);
        }

    }

    /**
     * 开启讨论组聊天，本地没有讨论组时创建
     */
    public static void stratDiscussionChat(final Context context, final String comId, List<IsOnLineGsonModel.RetrunValues.Ronglists> list, final String Name, final String url, final IsOnLineGsonModel model) {
        // Nothing happens unless both the library instance and model are present. The member ids
        // are copied from model.RetrunValue.
        if (RongIM.getInstance() != null && model != null) {
            final List<String> userIdList = new ArrayList<>();
            userIdList.addAll(model.RetrunValue.getList());
// 创建一个讨论组，该方法会在回调中把讨论组 Id 返回给开发者。
            final ComRongIdDbModel comRongidmodel = ComRongIdDbUtils.getInstance().getComRongIdModel(comId);
            if (comRongidmodel == null) {
                if (RongIM.getInstance() != null) {
                    // Creation is asynchronous. On success the new id is stored with the member
                    // list, and the chat is not opened in this call.
                    RongIM.getInstance().createDiscussionChat(context, userIdList, Name, new RongIMClient.CreateDiscussionCallback() {
                        @Override
                        public void onSuccess(String DiscussionID) {
                            // 创建讨论组成功后，保存讨论组id
                            saveComRongId(context, comId, userIdList, Name, url, DiscussionID);
                            Log.v("创建讨论组--", "成功--code" + DiscussionID);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode arg0) {
                            Log.v("创建讨论组--", "失败--code" + arg0);
                        }
                    });
                }
            } else {
                // checkAddComRongIds receives the stored name, URL and discussion id along with
                // the current members. A non-empty result is added to the group before the chat
                // opens.
                List<String> addList = ComRongIdDbUtils.getInstance().checkAddComRongIds(comId, userIdList, comRongidmodel.getCom_rong_name(), comRongidmodel.getCom_rong_url(), comRongidmodel.getDiscussionId());
                if (addList.size() > 0) {
                    RongIM.getInstance().addMemberToDiscussion(comRongidmodel.getDiscussionId(), addList, new RongIMClient.OperationCallback() {

                        @Override
                        public void onSuccess() {
                            // The chat opens only after the members are added. If adding fails,
                            // the error is only logged.
                            RongIM.getInstance().startDiscussionChat(context, comRongidmodel.getDiscussionId(), Name);
                            Log.v("添加成员--", "成功");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode arg0) {
                            Log.v("添加成员--", "失败信息" + arg0.getMessage());
                        }
                    });
                } else {
                    RongIM.getInstance().startDiscussionChat(context, comRongidmodel.getDiscussionId(), Name);
                }

            }

        }
    }

    /**
     * 保存本地融云讨论组id
     *
     * @param context
     * @param UserId
     * @param userIdList
     * @param Name
     * @param Url
     */
    public static void saveComRongId(final Context context, final String UserId, List<String> userIdList, final String Name, final String Url, final String discussionId) {
        // The row is keyed by the company id passed in as UserId, which is the key
        // getComRongIdModel is queried with in stratDiscussionChat.
        ComRongIdDbModel rongdbmodel = new ComRongIdDbModel();
        rongdbmodel.setCom_id(UserId);
        // Member ids are flattened with StringUtils.listToString and passed through
        // StringUtils.getString before being stored in the single com_rong_id field.
        rongdbmodel.setCom_rong_id(StringUtils.getString(StringUtils.listToString(userIdList)));
        rongdbmodel.setCom_rong_name(Name);
        rongdbmodel.setCom_rong_url(Url);
        rongdbmodel.setDiscussionId(discussionId);
        ComRongIdDbUtils.getInstance().SaveOrUpdate(rongdbmodel);
    }
}
