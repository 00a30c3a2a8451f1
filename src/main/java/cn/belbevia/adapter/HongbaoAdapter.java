/*
 * Shows a user's job application records in a list, choosing one of three row layouts from each
 * record's DoFlag. getItemViewType maps the flag to layout 0 (one action button), 1 (two buttons)
 * or 2 (status text); getView inflates or reuses the matching layout, then binds texts and
 * listeners per flag. Successful server replies either remove the record from the shared list or
 * write a new DoFlag into it, then call notifyDataSetChanged. The row is then rebuilt, possibly in
 * another layout. addModel appends a further page of records to the same list.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.activity.CreateResumeActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.HongbaoGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DateUtil;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyDialogApply;
import cn.belbevia.view.MyDialogGet;
import cn.belbevia.view.MyDialogShow;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.text.ParseException;

public class HongbaoAdapter extends BaseAdapter {
    private Context context;
    private HongbaoGsonModel model;

    /**
     * The model is kept by reference. Its RetrunValue list is the one list that every row, removal
     * and flag change works on.
     */
    public HongbaoAdapter(Context context, HongbaoGsonModel model) {
        this.context = context;
        this.model = model;
    }

    //添加数据集
    public void addModel(HongbaoGsonModel onemodel) {
        // Requires this.model and its list to be non-null. New records are appended after the
        // existing ones: for example, 10 shown plus 10 added gives getCount 20.
        this.model.RetrunValue.addAll(onemodel.RetrunValue);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero when either the model or its list is null, so an empty screen shows no rows.
        return model != null ? (model.RetrunValue != null ? model.RetrunValue.size() : 0) : 0;
    }

    @Override
    public Object getItem(int position) {
        return model.RetrunValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type gets assigned. The other two stay null, and the
        // binding switch below only reads the one for the same type.
        ViewHolder holder = null;
        ViewHolder btnHolder = null;
        ViewHolder statusHolder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (type) {
                case 0:
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_hongbao_lingqu, parent, false);
                    holder.tv_PosName = (TextView) convertView.findViewById(R.id.tv_PosName);
                    holder.tv_ComName = (TextView) convertView.findViewById(R.id.tv_ComName);
                    holder.tv_FlagStr = (TextView) convertView.findViewById(R.id.tv_FlagStr);
                    // Layout 0 has a single action button inside operating_button_lin. The flag
                    // decides whether that button is shown and what it does.
                    holder.operating_button_lin = (LinearLayout) convertView.findViewById(R.id.operating_button_lin);
                    holder.tv_getRedMoney = (TextView) convertView.findViewById(R.id.tv_getRedMoney);
                    convertView.setTag(holder);
                    break;
                case 1:
                    btnHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_hongbao_btn, parent, false);
                    btnHolder.tv_PosName = (TextView) convertView.findViewById(R.id.tv_PosName);
                    btnHolder.tv_ComName = (TextView) convertView.findViewById(R.id.tv_ComName);
                    btnHolder.tv_FlagStr = (TextView) convertView.findViewById(R.id.tv_FlagStr);
                    // Records the flag text's colour as the layout defines it, before any
                    // highlight, so a recycled row can be reset to it.
                    btnHolder.flagColors = btnHolder.tv_FlagStr.getTextColors();
                    btnHolder.tv_ok = (TextView) convertView.findViewById(R.id.tv_ok);
                    btnHolder.tv_opposite = (TextView) convertView.findViewById(R.id.tv_opposite);

                    convertView.setTag(btnHolder);
                    break;
                case 2:
                    statusHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_hongbao_status, parent, false);
                    statusHolder.tv_PosName = (TextView) convertView.findViewById(R.id.tv_PosName);
                    statusHolder.tv_ComName = (TextView) convertView.findViewById(R.id.tv_ComName);
                    statusHolder.tv_FlagStr = (TextView) convertView.findViewById(R.id.tv_FlagStr);
                    statusHolder.flagColors = statusHolder.tv_FlagStr.getTextColors();
                    statusHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);

                    convertView.setTag(statusHolder);
                    break;
            }
        } else {
            // The list view hands back only a convertView built for the same view type, because
            // getViewTypeCount reports all three. So the tag cast here gets the holder class that
            // this layout created.
            switch (type) {
                case 0:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case 1:
                    btnHolder = (ViewHolder) convertView.getTag();
                    break;
                case 2:
                    statusHolder = (ViewHolder) convertView.getTag();
                    break;
            }
        }
        //数据处理
        final HongbaoGsonModel.HongbaoRetrunValues item = model.RetrunValue.get(position);
        int DoFlag = item.DoFlag;
        switch (type) {
            case 0:
                holder.tv_PosName.setText(StringUtils.getString(item.PosName));
                holder.tv_ComName.setText(StringUtils.getString(item.ComName));
                holder.tv_FlagStr.setText(StringUtils.getString(item.FlagStr));
                switch (DoFlag) {
                    // 我已报名和已投递简历的情况如果超过十五天那么就显示删除功能否则就不显示
                    case 1:
                    case 2:
                        // Days from the record's DoTime to now, with now formatted as yyyy/MM/dd
                        // HH:mm:ss. If parsing throws, daysBetween stays 0 and the button is
                        // hidden.
                        String DoTime = item.DoTime;
                        String bdate=DateUtil.getNowTimeFormat("yyyy/MM/dd HH:mm:ss");
                        int daysBetween=0;
                        try {
                            daysBetween  = DateUtil.stringDaysBetween(DoTime,bdate);
                        } catch (ParseException e) {
                            e.printStackTrace();

                        }
                        // A record 16 days old shows the delete button; one exactly 15 days old
                        // does not.
                        if (daysBetween > 15) {
                            holder.operating_button_lin.setVisibility(View.VISIBLE);
                            holder.tv_getRedMoney.setText("删除该记录");
                            holder.tv_getRedMoney.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On Status 0 the record is removed from the shared list by
                                    // identity and the list refreshed; any other status only shows
                                    // the server's message. A null or non-BaseGsonModel reply, and
                                    // onError, leave the row unchanged.
                                    MethedUtils.PosDel(context, item.ID, new xUtilsCallBack() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            if (obj != null && obj instanceof BaseGsonModel) {
                                                BaseGsonModel del_model = (BaseGsonModel) obj;
                                                if (del_model.Status == 0) {
                                                    model.RetrunValue.remove(item);
                                                    notifyDataSetChanged();
                                                    UIHelper.ToastMessage(del_model.Content);
                                                } else {
                                                    UIHelper.ToastMessage(del_model.Content);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                }
                            });
                        }else {
                            // Hidden explicitly because a recycled row may still show the button
                            // from an earlier record.
                            holder.operating_button_lin.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                    case 13:
                        // Flags 3 and 13 show the delete action at once, with no age check.
                        holder.operating_button_lin.setVisibility(View.VISIBLE);
                        holder.tv_getRedMoney.setText("删除该记录");
                        holder.tv_getRedMoney.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same removal handling as the age-checked delete above.
                                MethedUtils.PosDel(context, item.ID, new xUtilsCallBack() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        if (obj != null && obj instanceof BaseGsonModel) {
                                            BaseGsonModel del_model = (BaseGsonModel) obj;
                                            if (del_model.Status == 0) {
                                                model.RetrunValue.remove(item);
                                                notifyDataSetChanged();
                                                UIHelper.ToastMessage(del_model.Content);
                                            } else {
                                                UIHelper.ToastMessage(del_model.Content);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            }
                        });
                        break;
                    case 9:
                        holder.operating_button_lin.setVisibility(View.VISIBLE);
                        holder.tv_getRedMoney.setText("领取红包");
                        // For flag 9 the button opens a confirmation dialog instead of calling the
                        // server directly.
                        holder.tv_getRedMoney.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String showText = "点击“去领取”，进入微信，根据提示领取红包";
                                MyDialogGet get_dialog = new MyDialogGet(context, showText,"取消", "去领取", true, true, new MyDialogGet.GetDialogListener() {
                                    @Override
                                    public void back(Boolean isOk, MyDialogGet myDialogGet) {
                                        if (isOk) {
                                            // Only runs after the user confirms. The cancel path
                                            // dismisses the dialog without a request.
                                            MethedUtils.CreateRedGiftQrcode(context, item.ID, new xUtilsCallBack() {
                                                @Override
                                                public void onSuccess(Object obj) {
                                                    if (obj != null && obj instanceof BaseGsonModel) {
                                                        BaseGsonModel get_model = (BaseGsonModel) obj;
                                                        if (get_model.Status == 0) {
                                                            // On Status 0, the reply's RetrunValue string is
                                                            // handed to share. Other statuses, null replies and
                                                            // errors do nothing visible.
                                                            String erweima=get_model.RetrunValue;
                                                            share(erweima);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError() {

                                                }
                                            });
                                        } else {
                                            myDialogGet.dismiss();
                                        }
                                    }
                                });
                                get_dialog.show();
                            }
                        });
                        break;


                }
                break;
            case 1:
                btnHolder.tv_PosName.setText(StringUtils.getString(item.PosName));
                btnHolder.tv_ComName.setText(StringUtils.getString(item.ComName));
                btnHolder.tv_FlagStr.setText(StringUtils.getString(item.FlagStr));
                // Restores the layout's colour first, since a recycled row may still carry the
                // highlight set for flags 7 and 10.
                btnHolder.tv_FlagStr.setTextColor(btnHolder.flagColors);

                switch (DoFlag) {
                    case 4:
                    case 5:
                    case 6:
                        // Flags 4, 5 and 6 share the same two actions and labels.
                        btnHolder.tv_ok.setText("我已面试");
                        btnHolder.tv_opposite.setText("拒绝面试");

                        btnHolder.tv_ok.setTag(R.id.ViewHolder, btnHolder);
                        btnHolder.tv_opposite.setTag(R.id.ViewHolder, btnHolder);

                        btnHolder.tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends DoAllow with 8; on Status 0 the same value is written into
                                // the record. The rebuilt row then takes the flag-8 branch, still
                                // in this layout, since 8 maps to type 1.
                                MethedUtils.DoAllow(context, item.ID, 8, new xUtilsCallBack() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        if (obj != null && obj instanceof BaseGsonModel) {
                                            BaseGsonModel allowModel = (BaseGsonModel) obj;
                                            if (allowModel.Status == 0) {
                                                item.DoFlag = 8;
                                                notifyDataSetChanged();
                                                UIHelper.ToastMessage(allowModel.Content);
                                            } else {
                                                UIHelper.ToastMessage(allowModel.Content);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            }
                        });
                        btnHolder.tv_opposite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As above but with 7, which moves the record to the flag 7 and 10
                                // branch, also in layout 1.
                                MethedUtils.DoAllow(context, item.ID, 7, new xUtilsCallBack() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        if (obj != null && obj instanceof BaseGsonModel) {
                                            BaseGsonModel allowModel = (BaseGsonModel) obj;
                                            if (allowModel.Status == 0) {
                                                item.DoFlag = 7;
                                                notifyDataSetChanged();
                                                UIHelper.ToastMessage(allowModel.Content);
                                            } else {
                                                UIHelper.ToastMessage(allowModel.Content);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            }
                        });

                        break;
                    case 7:
                    case 10:
                        // The highlight colour is set only in this branch.
                        btnHolder.tv_FlagStr.setTextColor(context.getResources().getColor(R.color.job_tab_text));
                        // Flags 7 and 10 offer to apply to the same position again, or to delete
                        // the record.
                        btnHolder.tv_ok.setText("再次投递简历");
                        btnHolder.tv_opposite.setText("删除该记录");

                        btnHolder.tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no user model in WholeObject, the user is sent to
                                // CreateResumeActivity with this position's ID. Otherwise AddApply
                                // submits again and shows the given progress text. The record
                                // itself is not changed here.
                                if (WholeObject.getInstance().getUserModel() == null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("posId", item.PosID);
                                    IntentUtils.Go(context, CreateResumeActivity.class, bundle);
                                } else {
                                    MethedUtils.AddApply(context, "正在投递...", item.PosID);
                                }
                            }
                        });
                        btnHolder.tv_opposite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removal works as in layout 0: the record is removed by identity
                                // and the list refreshed only on Status 0.
                                MethedUtils.PosDel(context, item.ID, new xUtilsCallBack() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        if (obj != null && obj instanceof BaseGsonModel) {
                                            BaseGsonModel del_model = (BaseGsonModel) obj;
                                            if (del_model.Status == 0) {
                                                model.RetrunValue.remove(item);
                                                notifyDataSetChanged();
                                                UIHelper.ToastMessage(del_model.Content);
                                            } else {
                                                UIHelper.ToastMessage(del_model.Content);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            }
                        });
                        break;
                    case 8:
                        btnHolder.tv_ok.setText("提醒企业确认");
                        btnHolder.tv_opposite.setText("申请九博介入");
                        // Flag 8 offers a message to the company or a request for the platform to
                        // step in.
                        btnHolder.tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens a message to this record's company using its ID and name.
                                MethedUtils.SendLetterCom(context, item.ComID, item.ComName);
                            }
                        });
                        btnHolder.tv_opposite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog returns the typed reason through back, together with
                                // the dialog itself.
                                MyDialogApply apply_dialog = new MyDialogApply(context, new MyDialogApply.CustomDialogListener() {
                                    @Override
                                    public void back(String content, MyDialogApply myDialogApply) {
                                        // An empty reason only shows a toast and sends no request.
                                        if (content.equals("")) {
                                            UIHelper.ToastMessage("请填写申请九博介入原因");
                                        } else {
                                            MethedUtils.PlaApplyJob(context, item.ID, content, new xUtilsCallBack() {
                                                @Override
                                                public void onSuccess(Object obj) {
                                                    if (obj != null && obj instanceof BaseGsonModel) {
                                                        BaseGsonModel apply_model = (BaseGsonModel) obj;
                                                        if (apply_model.Status == 0) {
                                                            // Flag 11 maps to type 2 in getItemViewType. After
                                                            // the refresh, the row is rebuilt with the status
                                                            // layout instead of the two buttons.
                                                            item.DoFlag = 11;
                                                            notifyDataSetChanged();
                                                            UIHelper.ToastMessage(apply_model.Content);
                                                        } else {
                                                            UIHelper.ToastMessage(apply_model.Content);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError() {

                                                }
                                            });
                                        }
                                    }
                                });
                                apply_dialog.show();
                            }
                        });
                        break;
                }

                break;
            case 2:
                statusHolder.tv_PosName.setText(StringUtils.getString(item.PosName));
                statusHolder.tv_ComName.setText(StringUtils.getString(item.ComName));
                statusHolder.tv_FlagStr.setText(StringUtils.getString(item.FlagStr));
                // Reset for the same reason as in layout 1: the flag-11 branch recolours the flag
                // text.
                statusHolder.tv_FlagStr.setTextColor(statusHolder.flagColors);

                // Layout 2 serves flags 11 and 12 only. In case 12 the status text's listener is
                // cleared.
                switch (DoFlag) {
                    case 11:
                        // Flag 11 highlights the flag text and turns the status text into a link
                        // to the intervention details.
                        statusHolder.tv_FlagStr.setTextColor(ContextCompat.getColor(context, R.color.job_tab_text));
                        statusHolder.tv_status.setText("查看详情>>");
                        statusHolder.tv_status.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String InvolvedResult;
                                // A null or empty result falls back to a fixed waiting message, so
                                // the dialog never shows a blank result.
                                if (item.InvolvedResult == null || item.InvolvedResult.equals("")) {
                                    InvolvedResult = "九博客服已收到您的反馈信息，请耐心等待回复。";
                                }else {
                                    InvolvedResult = item.InvolvedResult;
                                }

                                // Both dialog texts end with the same InvolvedTime value, each on
                                // its own line.
                                MyDialogShow show_dialog = new MyDialogShow(context, item.InvolvedReason + "\n" + item.InvolvedTime, InvolvedResult + "\n" + item.InvolvedTime);
                                show_dialog.show();
                            }
                        });
                        break;
                    case 12:
                        // Shows the amount as text: for example, a RedMoney of 5 reads 已领取红包5元.
                        // The listener is cleared so that a view recycled from a flag-11 row no
                        // longer opens the details dialog.
                        statusHolder.tv_status.setText("已领取红包" + item.RedMoney + "元");
                        statusHolder.tv_status.setOnClickListener(null);
                        break;
                }
                break;
        }
        return convertView;
    }


    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Flags not listed fall through with type 0. Every returned value must stay below
        // getViewTypeCount.
        switch (model.RetrunValue.get(position).DoFlag) {
            case 1://报名
            case 2://投递简历
            case 3://面试邀请
            case 13://已取消面试
            case 9://红包发送
                type = 0;
                break;
            case 4://App面试邀请
            case 5://365面试邀请
            case 6://电话面试
            case 7://拒绝面试
            case 8://已面试
            case 10://App不合适
                type = 1;
                break;
            case 11://申请介入
            case 12://已领取红包
                type = 2;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 to 2), so that each
        // recycled convertView matches the layout asked for.
        return 3;
    }


    /**
     * Builds a OnekeyShare panel for the given QR code string, which serves both as the image URL
     * and as the share link.
     */
    private void share(String erweima) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ空间等平台使用
        oks.setTitle("领取面试红包");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("点“收藏”，然后返回微信：“我”>“收藏”，打开收藏的红包连接，长按识别二维码，关注公众号，即可领取红包");
        // 网络图片的url：所有平台
        oks.setImageUrl(erweima);

        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(erweima);

        // 隐藏平台后启动分享
        oks.addHiddenPlatform(SinaWeibo.NAME);
        // Five platforms are hidden from the panel before it is shown with the adapter's context.
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(Wechat.NAME);
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.addHiddenPlatform(QQ.NAME);
        oks.show(context);
    }


    /**
     * One holder class serves all three layouts. Each layout fills only its own fields and leaves
     * the rest null.
     */
    private static class ViewHolder {
        TextView tv_PosName;
        TextView tv_ComName;
        TextView tv_FlagStr;
        /**
         * The flag text's colour list as read right after inflation.
         */
        ColorStateList flagColors;


        LinearLayout operating_button_lin;
        TextView tv_getRedMoney;


        TextView tv_ok;
        TextView tv_opposite;


        TextView tv_status;

    }

}
