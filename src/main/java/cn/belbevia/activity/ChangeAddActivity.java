/*
 * Shows the resume's additional-information entries and lets the user delete the selected ones or
 * open the add screen. The resume model arrives in the launching intent. initData fetches the list
 * with action GetAddedList, and initModel copies the reply into model.RetrunValue.AddedList and
 * binds a new adapter. The adapter reports through callBack whether the delete button should be
 * visible. sendData posts the selected IDs with DelAdded, prunes them from the local list and
 * refetches. Leaving by the back row or the back key returns the model to the caller with result
 * code 6.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.ResumeChangeAddAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.GetAddedListGsonModel;
import cn.belbevia.model.GetAddedListGsonModel.GetAddedListValues;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.model.ResumeGsonModel.ResumeRetrunValues;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 附加信息列表
 */
@ContentView(R.layout.activity_change_add)
public class ChangeAddActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;
    @ViewInject(R.id.change_add_list)
    private ListView change_add_list;
    /**
     * Resume passed in by the caller. initModel rewrites its AddedList in place, RemoveSelect
     * prunes it, and it is handed back on exit.
     */
    private ResumeGsonModel model;
    /**
     * Null until the first list reply is bound. getStringIds reads it directly, while onKeyDown
     * checks it for null first.
     */
    private ResumeChangeAddAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it loads the model from the intent and initModel needs
        // that model when the list reply arrives.
        initView();
        initData();
    }

    private void initView() {
        title.setText("附加信息");
        right_text_three.setText("删除");
        model = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
    }

    /**
     * Given to both adapters this activity creates. onSuccess casts obj to boolean: true shows the
     * delete button and false hides it.
     */
    private xUtilsCallBack callBack = new xUtilsCallBack() {
        @Override
        public void onSuccess(Object obj) {
            if ((boolean) obj) {
                right_text_three.setVisibility(View.VISIBLE);
            } else {
                right_text_three.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError() {

        }
    };

    /**
     * Builds the comma-separated string of selected IDs. If nothing is selected it shows a toast
     * and stops; otherwise it posts the string with action DelAdded.
     */
    private void sendData() {
        final String ids = getStringIds();
        if (ids.isEmpty()) {
            UIHelper.ToastMessage("请选择删除项");
            return;
        } else {
            RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
            params.addBodyParameter("action", "DelAdded");
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("Addedids", getStringIds());
            xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null && obj instanceof BaseGsonModel) {
                        BaseGsonModel m = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(m.Content));
                        // Status 0 means the delete succeeded. Only then are the IDs removed
                        // locally, before the list is refetched.
                        if (m.Status == 0) {
                            RemoveSelect(ids);
                            // 重新获取附加信息列表，然后更新界面
                            initData();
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
     * Posts GetAddedList and parses the reply as GetAddedListGsonModel. On Status 0 the reply
     * replaces the local list through initModel.
     */
    private void initData() {
        RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
        params.addBodyParameter("action", "GetAddedList");
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        xUtils.doPost(this, params, null, defult_view, true, false, GetAddedListGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj == null) {
                    return;
                }
                // A reply that arrives as a plain BaseGsonModel with Status 1 only rebuilds the
                // adapter from the current model, and only when an adapter already exists.
                if (obj instanceof BaseGsonModel) {
                    BaseGsonModel m = (BaseGsonModel) obj;
                    if (m.Status == 1 && adapter != null) {
                        adapter = new ResumeChangeAddAdapter(ChangeAddActivity.this, model, callBack);
                        change_add_list.setAdapter(adapter);
                    }
                } else if (obj instanceof GetAddedListGsonModel) {
                    GetAddedListGsonModel m = (GetAddedListGsonModel) obj;
                    if (m.Status == 0) {
                        initModel(m);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Clears the existing AddedList or creates one, then copies every field of each reply item,
     * isSelect included, before binding a fresh adapter. Nothing happens when model or the reply
     * values are null. model.RetrunValue is expected to be non-null.
     */
    private void initModel(GetAddedListGsonModel newModels) {
        if (model != null && newModels.RetrunValue != null) {
            if (model.RetrunValue.AddedList == null) {
                model.RetrunValue.AddedList = new ArrayList<>();
            } else {
                model.RetrunValue.AddedList.clear();
            }
            for (GetAddedListValues newModel : newModels.RetrunValue) {
                ResumeRetrunValues.AddedListValues m = new ResumeRetrunValues.AddedListValues();
                m.ID = newModel.ID;
                m.MyUserID = newModel.MyUserID;
                m.ItemID = newModel.ItemID;
                m.ItemName = newModel.ItemName;
                m.AddedContent = newModel.AddedContent;
                m.ImageUrl = newModel.ImageUrl;
                m.isSelect = newModel.isSelect;
                model.RetrunValue.AddedList.add(m);
            }
            adapter = new ResumeChangeAddAdapter(ChangeAddActivity.this, model, callBack);
            change_add_list.setAdapter(adapter);
        }
    }

    /**
     * Joins the IDs of selected entries with commas. An entry with a non-empty ImageUrl
     * contributes the ID of each item in its PhotoList instead of its own ID. For example,
     * selected text entry 7 plus an image entry with photos 3 and 4 gives "7,3,4". The result is
     * empty when nothing is selected or either list is null.
     */
    private String getStringIds() {
        String str = "";
        List<ResumeRetrunValues.AddedListValues> list = adapter.getList();
        if (model.RetrunValue.AddedList != null && list != null) {
            for (ResumeRetrunValues.AddedListValues m : list) {
                if (m.isSelect) {
                    if (m.ImageUrl != null && !m.ImageUrl.isEmpty()) {
                        for (ResumeRetrunValues.AddedListValues.PhotoListValues mm : m.PhotoList) {
                            str += mm.ID + ",";
                        }
                    } else {
                        str += m.ID + ",";
                    }
                }
            }
            // 移除掉最后的逗号
            str = str.isEmpty() ? str : str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Drops every AddedList entry whose ID appears in ids after StringUtils.StringToList splits
     * it. Removal goes through the iterator so the list can change during traversal. The loop
     * variable shadows the field model, so inside the loop model means the entry.
     */
    private void RemoveSelect(String ids) {
        if (model.RetrunValue.AddedList != null) {
            List<String> idList = StringUtils.StringToList(ids);
            Iterator<ResumeRetrunValues.AddedListValues> sListIterator = model.RetrunValue.AddedList.iterator();
            while (sListIterator.hasNext()) {
                ResumeRetrunValues.AddedListValues model = sListIterator.next();
                if (idList.contains(model.ID)) {
                    sListIterator.remove();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the add screen, which returns the resume
        // with code 1 after a successful save, and the list is then refetched.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    // The add screen returns the same resume it received. That resume replaces
                    // model before the list is refetched.
                    if (data.hasExtra("ResumeGsonModel")) {
                        model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");
                        initData();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Event(R.id.change_add_add)
    private void change_add_add(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResumeGsonModel", model);
        Intent intent = new Intent(this, ChangeAddAddItemActivity.class);
        intent.putExtras(bundle);
        // Request code 1 matches the case in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Event(R.id.right_text_three)
    private void right_text_three(View v) {
        sendData();
    }

    @Event(R.id.back_lin)
    private void back_lin(View v) {
        Intent intent = new Intent();
        intent.putExtra("ResumeGsonModel", model);
        // Result code 6 tells the caller that the resume model, with any deletions applied, is
        // attached.
        setResult(6, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adapter == null) {
                return super.onKeyDown(keyCode, event);
            }
            // 删除如果在显示就先隐藏
            if (adapter.getIsShowDel()) {
                adapter.setIsShowDel(false);
            } else {
                Intent intent = new Intent();
                intent.putExtra("ResumeGsonModel", model);
                setResult(6, intent);
                finish();
            }
            // Back is consumed in both branches, so while delete mode is shown the first press
            // only leaves delete mode.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
