/*
 * Loads positions for the user's company, filtered by the Flag value "PosStop", into a paged
 * pull-to-refresh XListView, and lets the user publish or delete them. getData fetches one page
 * and setData either builds the adapter (first page) or appends to it, counting pages in pgIndex.
 * Row buttons, the popup and the bottom bar all end in getReFrashPosition, which sends the ids
 * that getSelect collects from rows whose isSelect is set. On success, changeView leaves select
 * mode and the list reloads from page 0. mModel is shared state: its row list and its isShowSelect
 * flag drive both row binding and selection.
 */
package com.belbevia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.activity.GetResumeActivity;
import com.belbevia.activity.PositionDetailActivity;
import com.belbevia.activity.PublicPositionActivity;
import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseFragment;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.PositionGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyPopWindowUtil;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;
import com.tencent.stat.StatService;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_fragment_xlist_notitle)
public class PositionItemStopFragment extends BaseFragment {
    private View view;
    private Context context;
    @ViewInject(R.id.my_listviewTwo)
    public XListView xListview;
    /**
     * Created once when page 0 arrives; later pages are appended to it with addModel instead of
     * building a new adapter.
     */
    private CommonAdapter adapter;
    /**
     * Latest successful list response; after a later page its RetrunValue is replaced by allRows,
     * so getSelect and changeView see every loaded row.
     */
    private PositionGsonModel mModel;
    /** Every row loaded since page 0: the list the adapter shows, which later pages extend. */
    private List<PositionGsonModel.PositionRetrunValue> allRows;
    /**
     * List filter sent with every getData request; set in initCreate, so getData depends on
     * initCreate having run first.
     */
    private String Flag;
    /**
     * Number of pages loaded so far; the request asks for pgIndex + 1, so the first request asks
     * for page 1. It rises only in setData, so a failed or empty response leaves it unchanged.
     */
    private int pgIndex = 0;
    @ViewInject(R.id.position_viewPager_refrash)
    private TextView position_viewPager_refrash;
    @ViewInject(R.id.position_viewPager_refrash_lin)
    private LinearLayout position_viewPager_refrash_lin;
    /**
     * Pending bulk action for the bottom bar: 1 publishes and 2 deletes, as getReFrashPosition and
     * changeView read it.
     */
    private int mFlag;
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;

    @Override
    protected void setConvertView(View convertView, Bundle savedInstanceState) {
        context = getActivity();
    }

    @Override
    protected void initCreate() {
        Flag = "PosStop";
    }

    @Override
    protected void initView() {
        xListview.setOnListLoadListener(onListLoadListener);
    }

    @Override
    protected void initData() {
        // First load passes the fragment's default view to doPost; refresh and load-more pass null
        // instead.
        getData(default_view);
    }

    /**
     * 获取信息
     */
    public void getData(View defaultView) {
        RequestParams params = xUtils.getInstance().getParams("Company/PositionHandler.ashx");
        params.addBodyParameter("action", "getAllPosList");
        // Server pages are 1-based while pgIndex counts loaded pages from 0.
        params.addBodyParameter("pgIndex", String.valueOf(pgIndex + 1));
        params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("Flag", Flag);
        xUtils.getInstance().doPost(getActivity(), params, null, defaultView, null, true, false,
                PositionGsonModel.class, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Both spinners are stopped on every outcome, because this callback serves
                        // pull-to-refresh and load-more alike.
                        xListview.stopLoadMore();
                        xListview.stopRefresh();
                        if (obj instanceof BaseGsonModel) {
                            BaseGsonModel baseModel = (BaseGsonModel) obj;
                            UIHelper.ToastMessage(baseModel.Content);
                            default_view.setVisibility(View.GONE);
                            // Only an empty first page clears the list and turns off load-more; a
                            // BaseGsonModel reply on a later page keeps the rows already shown.
                            if (pgIndex == 0 && baseModel.RetrunValue == null) {
                                xListview.setAdapter(null);
                                xListview.setPullLoadEnable(false);
                            }
                        } else if (obj instanceof PositionGsonModel) {
                            mModel = (PositionGsonModel) obj;
                            // Status 0 means rows to show; any other status only shows the
                            // server's message.
                            if (mModel.Status == 0)
                                setData();
                            else
                                UIHelper.ToastMessage(mModel.Content);
                        }
                    }

                    @Override
                    public void onError() {
                        xListview.stopLoadMore();
                        xListview.stopRefresh();
                    }
                });

    }

    protected void setData() {
        //设置能否继续加载
        if (mModel.RetrunValue.size() < 10)
            xListview.setPullLoadEnable(false);
        else
            xListview.setPullLoadEnable(true);
        if (pgIndex == 0) {
            // Keeps the first page's list as the running list that later pages extend.
            allRows = mModel.RetrunValue;
            adapter = new CommonAdapter<PositionGsonModel.PositionRetrunValue>(context, mModel.RetrunValue, R.layout.com_list_item_mposition2) {
                @Override
                public void convert(final ViewHolder holder, final PositionGsonModel.PositionRetrunValue t) {
                    ((View) holder.getConvertView().findViewById(R.id.item_position_publish)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StatService.trackCustomEvent(getActivity(), "fabuzhiweinow_click", "已暂停发布职位");
                            // Marks this row as selected only for the duration of the synchronous
                            // getSelect inside getReFrashPosition, then restores its previous
                            // state. Any other rows already selected are sent in the same request.
                            boolean wasSelect = t.isSelect;
                            t.isSelect = true;
                            getReFrashPosition(1);
                            t.isSelect = wasSelect;
                        }
                    });
                    ((View) holder.getConvertView().findViewById(R.id.item_position_updata)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StatService.trackCustomEvent(getActivity(), "changepositioning_click", "正在招聘修改职位");
                            Intent intent = new Intent(getActivity(), PublicPositionActivity.class);
                            intent.putExtra("id", t.PosId);
                            intent.putExtra("resultCode",1);
                            // Opens the edit screen for this position with request code 1.
                            startActivityForResult(intent, 1);
                        }
                    });
                    ((View) holder.getConvertView().findViewById(R.id.item_position_delete)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StatService.trackCustomEvent(getActivity(), "delectposition_click", "删除职位");
                            boolean wasSelect = t.isSelect;
                            t.isSelect = true;
                            getReFrashPosition(2);
                            t.isSelect = wasSelect;
                        }
                    });
                    ((View) holder.getConvertView().findViewById(R.id.ll_resume2)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatService.trackCustomEvent(getActivity(), "soudaojianli_click", "收到的简历");
                            Intent intent_getresume = new Intent(context, GetResumeActivity.class);
                            intent_getresume.putExtra("PosId", t.PosId);
                            // Opens received resumes for this position with ApplyState "0".
                            intent_getresume.putExtra("ApplyState", "0");
                            startActivity(intent_getresume);
                        }
                    });
                    if (t != null) {
                        // In select mode each row shows a tick icon whose glyph and colour follow
                        // isSelect; otherwise the icon is hidden.
                        if (mModel.isShowSelect) {
                            holder.setVisible(R.id.position_item_select, true);
                            holder.setTextResource(R.id.position_item_select, t.isSelect ? R.string.icon_qd_xuanze : R.string.icon_qd_weixuanze);
                            holder.setTextColorRes(R.id.position_item_select, t.isSelect ? R.color.job_pos_xuanzong : R.color.job_search_titlebar_back);
                        } else {
                            holder.setVisible(R.id.position_item_select, false);
                            holder.setTextColorRes(R.id.position_item_select, R.color.job_search_titlebar_back);
                        }
                        holder.setText(R.id.item_position_name, getString(t.PosName));
                        holder.setText(R.id.item_position_time, getString(t.UpdateDate) + "刷新");
                        holder.setText(R.id.item_position_num, "预览" + getString(t.HitCounts));
                        // An empty ApplyCount is shown as "0" rather than blank.
                        if (TextUtils.isEmpty(t.ApplyCount)) {
                            holder.setText(R.id.tv_receive, "0");
                        } else {
                            holder.setText(R.id.tv_receive, getString(t.ApplyCount));
                        }
                        // Integer.valueOf needs UnreadApplyCount to hold a decimal integer. A
                        // value of 0 hides the badge, 150 shows "99+", and 12 shows "12".
                        if (Integer.valueOf(t.UnreadApplyCount) == 0) {
                            holder.getConvertView().findViewById(R.id.tv_resumenum).setVisibility(View.GONE);
                        } else if (Integer.valueOf(t.UnreadApplyCount) > 99) {
                            holder.setText(R.id.tv_resumenum, "99+");
                            holder.getConvertView().findViewById(R.id.tv_resumenum).setVisibility(View.VISIBLE);
                        } else {
                            holder.setText(R.id.tv_resumenum, t.UnreadApplyCount);
                            holder.getConvertView().findViewById(R.id.tv_resumenum).setVisibility(View.VISIBLE);
                        }
                        holder.setConvertViewClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // In select mode a tap toggles the row and redraws only its icon
                                // in place; otherwise it opens the detail screen with type 2.
                                if (mModel.isShowSelect) {
                                    t.isSelect = !t.isSelect;
                                    if (t.isSelect) {
                                        holder.setTextResource(R.id.position_item_select, R.string.icon_qd_xuanze);
                                        holder.setTextColorRes(R.id.position_item_select, R.color.job_pos_xuanzong);
                                    } else {
                                        holder.setTextResource(R.id.position_item_select, R.string.icon_qd_weixuanze);
                                        holder.setTextColorRes(R.id.position_item_select, R.color.job_search_titlebar_back);
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", t.PosId);
                                    bundle.putString("positionName", t.PosName);
                                    bundle.putInt("type", 2);
                                    IntentUtils.getInstance().Go(getActivity(), PositionDetailActivity.class, bundle);
                                }
                            }
                        });
                        holder.setConvertViewLongClick(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                StatService.trackCustomEvent(getActivity(), "zantingLongtouch_click", "已暂停长按事件");
                                if (!mModel.isShowSelect) {
                                }
                                // Returning true consumes the long press, so the row's click
                                // listener does not also fire.
                                return true;
                            }
                        });
                    }
                }
            };
            xListview.setAdapter(adapter);
        } else {
            // Appends only the new page to the adapter.
            adapter.addModel(mModel.RetrunValue);
            // Selection and its clearing go over every loaded row, not just this page.
            mModel.RetrunValue = allRows;
        }
        // Advanced only after a page with Status 0 has been shown, so the next load-more asks for
        // the following page.
        pgIndex = pgIndex + 1;
    }

    private void setTagPopupWindow(final PositionGsonModel.PositionRetrunValue t) {
        // The popup is four fifths of the screen wide and only as tall as its content.
        final MyPopWindowUtil MyPopupWindowUtilTag = new MyPopWindowUtil(getActivity(),
                R.layout.com_view_pop_position_ing, DeviceUtil.getScreenInfo(getActivity()).widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT, true, true);
        View popupWindow = MyPopupWindowUtilTag.getContentView();
        TextView position_ing_shuaxin = (TextView) popupWindow
                .findViewById(R.id.position_ing_shuaxin);
        TextView position_ing_yulan = (TextView) popupWindow
                .findViewById(R.id.position_ing_yulan);
        TextView position_ing_ckjl = (TextView) popupWindow
                .findViewById(R.id.position_ing_ckjl);
        TextView position_ing_ssgzwrc = (TextView) popupWindow
                .findViewById(R.id.position_ing_ssgzwrc);
        TextView position_ing_xggzw = (TextView) popupWindow
                .findViewById(R.id.position_ing_xggzw);
        TextView position_ing_zt = (TextView) popupWindow
                .findViewById(R.id.position_ing_zt);
        // Of the six options in the shared layout, four are hidden and the remaining two are
        // relabelled as publish and delete.
        position_ing_ckjl.setVisibility(View.GONE);
        position_ing_ssgzwrc.setVisibility(View.GONE);
        position_ing_xggzw.setVisibility(View.GONE);
        position_ing_zt.setVisibility(View.GONE);
        position_ing_shuaxin.setText("发布");
        position_ing_yulan.setText("删除");
        position_ing_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StatService.trackCustomEvent(getActivity(), "fabuzhiweinow_click", "已暂停发布职位");
                MyPopupWindowUtilTag.dismiss();
                // Unlike the row buttons, this marks the row as selected without restoring it
                // afterwards; a successful request clears it through changeView.
                t.isSelect = true;
                getReFrashPosition(1);
            }
        });
        position_ing_yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StatService.trackCustomEvent(getActivity(), "delectposition_click", "删除职位");
                MyPopupWindowUtilTag.dismiss();
                t.isSelect = true;
                getReFrashPosition(2);
            }
        });
        MyPopupWindowUtilTag.showAsCenter(getActivity());
    }

    private void getReFrashPosition(final int mFlag) {
        // Ids come from every selected row; with none selected the request is not sent and the
        // user is asked to choose.
        String PosId = getSelect();
        if (PosId.isEmpty()) {
            UIHelper.ToastMessage("请选择职位");
            return;
        }
        RequestParams params = xUtils.getInstance().getParams("Company/PositionManageHandler.ashx");
        params.addBodyParameter("action", "StopPosDo");
        params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("PosId", PosId);
        String msg = "正在提交...";
        // The parameter shadows the field. A value of 1 sends PublishPos and 2 sends DelPos; any
        // other value sends no Flag and keeps the generic progress text.
        if (mFlag == 1) {
            params.addBodyParameter("Flag", "PublishPos");
            msg = "正在发布...";
        } else if (mFlag == 2) {
            params.addBodyParameter("Flag", "DelPos");
            msg = "正在删除...";
        }
        xUtils.getInstance().doPost(getActivity(), params, msg, null, null, true, false,
                BaseGsonModel.class, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj instanceof BaseGsonModel) {
                            BaseGsonModel baseGsonModel = (BaseGsonModel) obj;
                            UIHelper.ToastMessage(StringUtils
                                    .getString(baseGsonModel.Content));
                            if (baseGsonModel.Status == 0) {
                                // After success, selection is cleared and select mode is closed
                                // before the reload, so rows from page 0 are redrawn without
                                // ticks.
                                changeView(false, mFlag);
                                // Resets pgIndex to 0 and refetches, so setData builds a fresh
                                // adapter.
                                onListLoadListener.onRefresh();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    private String getSelect() {
        String retrunValue = "";
        // Returns "" when there is no model or no rows, which getReFrashPosition treats as nothing
        // selected.
        if (mModel != null && mModel.RetrunValue != null && mModel.RetrunValue.size() != 0) {
            for (PositionGsonModel.PositionRetrunValue m : mModel.RetrunValue) {
                if (m.isSelect)
                    retrunValue = retrunValue + m.PosId + ",";
            }
            // Drops the trailing comma. For example, selected ids 12 and 15 build "12,15," and
            // return "12,15".
            if (!retrunValue.isEmpty())
                retrunValue = retrunValue.substring(0, retrunValue.length() - 1);
        }
        return retrunValue;
    }

    public void changeView(boolean isShowSelect, int mFlag) {
        // With no rows there is nothing to select or redraw, so the mode is left unchanged.
        if (mModel == null || mModel.RetrunValue == null || mModel.RetrunValue.size() == 0)
            return;
        // Selections are cleared when leaving select mode or switching between publish and delete,
        // but kept when re-entering the same mode.
        if (!isShowSelect || this.mFlag != mFlag) {
            for (PositionGsonModel.PositionRetrunValue m : mModel.RetrunValue) {
                m.isSelect = false;
            }
        }
        // If both the mode and the action are unchanged there is nothing to redraw. For example,
        // changeView(true, 1) while already selecting for publish returns here with ticks intact.
        if (mModel.isShowSelect == isShowSelect && this.mFlag == mFlag) {
            return;
        }
        this.mFlag = mFlag;
        mModel.isShowSelect = isShowSelect;
        // Rebinds every row so the tick icons appear or vanish to match the new mode.
        adapter.notifyDataSetChanged();
        // Any action other than 1 is labelled delete on the bottom button.
        if (mFlag == 1) {
            position_viewPager_refrash.setText("发布");
        } else {
            position_viewPager_refrash.setText("删除");
        }

        if (isShowSelect) {
            position_viewPager_refrash_lin.setVisibility(View.VISIBLE);
        } else {
            position_viewPager_refrash_lin.setVisibility(View.GONE);
        }
    }

    @Event(R.id.position_viewPager_cancle)
    private void position_viewPager_cancle(View view) {
        // Leaves select mode but keeps the current action, which also clears every tick.
        changeView(false, mFlag);
    }

    @Event(R.id.position_viewPager_refrash)
    private void position_viewPager_refrash(View view) {
        // Submits whatever action the bar was opened for, using the rows ticked so far.
        getReFrashPosition(mFlag);
    }

    private XListView.IOnListLoadListener onListLoadListener = new XListView.IOnListLoadListener() {
        @Override
        public void onRefresh() {
            // Back to page 0 so the next setData replaces the adapter rather than appending.
            pgIndex = 0;
            getData(null);
        }

        @Override
        public void onLoadMore() {
            // Requests the page after the last one loaded, since pgIndex is advanced only on
            // success.
            getData(null);
        }
    };
}
