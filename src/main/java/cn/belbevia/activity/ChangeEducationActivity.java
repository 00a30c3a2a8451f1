/*
 * Shows the user's education entries, lets the user delete selected ones or add new ones, and
 * hands the edited resume model back to the caller. The resume model arrives in the launching
 * intent. initData fetches the list from the server with action GetEduList, and initModel copies
 * each returned entry into that model's EducationList before building the adapter over the same
 * model. The adapter reports through callBack whether delete mode is on. sendData posts the ids of
 * the selected entries and, on Status 0, drops them from the list. Adding goes through
 * ChangeEducationItemActivity with request code 1, and both back paths return the model with
 * result code 4.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.ResumeChangeEduAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.GetEduGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @description 修改教育背景列表
 */
@ContentView(R.layout.activity_change_education)
public class ChangeEducationActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;
    @ViewInject(R.id.change_education_list)
    private ListView change_education_list;
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;

    /**
     * Resume object shared with the adapter: its EducationList is refilled on each load and pruned
     * after a delete, and it is what goes back to the caller. If the intent lacked the extra it
     * stays null and initModel builds nothing.
     */
    private ResumeGsonModel model;

    /**
     * Created only after the first successful load, so it is null until then; onKeyDown depends on
     * that to decide how back behaves.
     */
    private ResumeChangeEduAdapter adapter;


    /**
     * Given to the adapter; content is cast to boolean and says whether delete mode is on, so the
     * delete action in the title bar is visible only while entries can be selected.
     */
    private xUtilsCallBack callBack = new xUtilsCallBack() {
        @Override
        public void onSuccess(Object content) {
            boolean isShow = (boolean) content;
            if (isShow) {
                right_text_three.setVisibility(View.VISIBLE);
            } else {
                right_text_three.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError() {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first so that model is already set when the response to initData
        // reaches initModel.
        initView();
        initData();
    }

    private void initView() {
        title.setText("教育背景");
        right_text_three.setText("删除");
        model = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
    }

    /**
     * 提交删除数据
     */
    private void sendData() {
        // ids is a comma-joined list; an empty string means nothing is selected, so no request is
        // sent.
        String ids = getStringIds();
        if (ids.isEmpty()) {
            UIHelper.ToastMessage("请选择删除项");
        } else {
            RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
            params.addBodyParameter("action", "DeleteEdu");
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("EducIDs", getStringIds());
            xUtils.doPost(ChangeEducationActivity.this, params, "正在提交数据...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object content) {
                    if (content != null && content instanceof BaseGsonModel) {
                        BaseGsonModel model = (BaseGsonModel) content;
                        UIHelper.ToastMessage(StringUtils.getString(model.Content));
                        // Only on Status 0 are the selected entries removed locally and delete
                        // mode turned off, which keeps the local list matching the server.
                        if (model.Status == 0) {
                            RemoveSelect();
                            adapter.setIsShowDel(false);
                        }
                    }

                }

                @Override
                public void onError() {
                }
            });

        }

    }


    private void initData() {
        RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
        params.addBodyParameter("action", "GetEduList");
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        xUtils.doPost(ChangeEducationActivity.this, params, null, defult_view, true, false, GetEduGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object content) {
                // The branches are tested in this order: a BaseGsonModel result only has its
                // Content shown as a toast, and only a GetEduGsonModel with Status 0 refreshes the
                // list.
                if (content != null) {
                    if (content instanceof BaseGsonModel) {
                        BaseGsonModel model1 = (BaseGsonModel) content;
                        UIHelper.ToastMessage(StringUtils.getString(model1.Content));
                    } else if (content instanceof GetEduGsonModel) { //正常数据回来
                        GetEduGsonModel model1 = (GetEduGsonModel) content;
                        if (model1.Status == 0) {
                            initModel(model1);

                        }
                    }
                }
            }

            @Override
            public void onError() {
            }


        });
    }

    /**
     * Refills the model's EducationList in place, clearing it when it exists instead of replacing
     * it, with a field-by-field copy of each server entry, so the adapter, getStringIds and
     * RemoveSelect all work on one list. Nothing happens if model or the response's RetrunValue is
     * null. A new adapter is built on every successful load.
     */
    private void initModel(GetEduGsonModel newModels) {
        if (model != null) {
            if (null != newModels.RetrunValue) {
                if (model.RetrunValue.EducationList == null) {
                    model.RetrunValue.EducationList = new ArrayList<>();
                } else {
                    model.RetrunValue.EducationList.clear();
                }
                for (GetEduGsonModel.GetEduListValues newModel : newModels.RetrunValue) {
                    ResumeGsonModel.ResumeRetrunValues.EducationListValues m = new ResumeGsonModel.ResumeRetrunValues.EducationListValues();
                    m.ID = newModel.ID;
                    m.MyUserID = newModel.MyUserID;
                    m.BeginDate = newModel.BeginDate;
                    m.EndDate = newModel.EndDate;
                    m.School = newModel.School;
                    m.Speciality = newModel.Speciality;
                    m.DegreeID = newModel.DegreeID;
                    m.GetDegree = newModel.GetDegree;
                    m.GetBeginDateNew = newModel.GetBeginDateNew;
                    m.GetEndDateNew = newModel.GetEndDateNew;

                    model.RetrunValue.EducationList.add(m);

                }
                adapter = new ResumeChangeEduAdapter(ChangeEducationActivity.this, model, 1,callBack);
                change_education_list.setAdapter(adapter);
            }
        }
    }

    /**
     * Joins the IDs of entries whose isSelect is set: selected IDs 12 and 15 give "12,15," and the
     * trailing comma is then cut, giving "12,15". Returns "" when nothing is selected or the list
     * is null.
     */
    private String getStringIds() {
        String str = "";
        if (model.RetrunValue.EducationList != null) {
            for (ResumeGsonModel.ResumeRetrunValues.EducationListValues m : model.RetrunValue.EducationList) {
                if (m.isSelect) {
                    str += m.ID + ",";
                }
            }
            str = str.isEmpty() ? str : str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * 移除选中
     */
    private void RemoveSelect() {
        if (this.model.RetrunValue.EducationList != null) {
            // An explicit iterator is used because removing elements inside a for-each loop over
            // the same list would throw ConcurrentModificationException.
            Iterator<ResumeGsonModel.ResumeRetrunValues.EducationListValues> sListIterator = this.model.RetrunValue.EducationList.iterator();
            while (sListIterator.hasNext()) {
                ResumeGsonModel.ResumeRetrunValues.EducationListValues model = sListIterator.next();
                if(model.isSelect){
                    sListIterator.remove();
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving the item screen with back returns RESULT_CANCELED and brings nothing here. A save
        // there returns 1.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    // The returned model replaces the local one, and the list is then reloaded
                    // from the server so the screen shows the server's values.
                    if (data.hasExtra("ResumeGsonModel")) {
                        model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");
                        initData();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 返回
     *
     * @param view
     */
    @Event(R.id.back_lin)
    private void back_lin(View view) {
        Intent intent = new Intent();
        intent.putExtra("ResumeGsonModel", model);
        // Result code 4 with the model lets the caller pick up the changed education list;
        // onKeyDown returns the same way.
        setResult(4, intent);
        finish();
    }

    /**
     * 提交数据
     *
     * @param view
     */
    @Event(R.id.right_text_three)
    private void right_text_three(View view) {
        sendData();
    }

    @Event(R.id.change_education_add)
    private void change_education_add(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResumeGsonModel", model);
        // Flagid "1" puts the item screen in add mode; request code 1 matches the only case
        // handled in onActivityResult.
        bundle.putSerializable("Flagid", "1");
        Intent intent = new Intent(ChangeEducationActivity.this, ChangeEducationItemActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * 返回键事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with no adapter yet gets the default handling. In delete mode, back only leaves
        // delete mode. Otherwise it returns the model with code 4 and finishes, and returning true
        // consumes the key.
        boolean isback = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null == adapter) {
                isback = super.onKeyDown(keyCode, event);
            } else {
                if (adapter.getIsShowDel()) {
                    adapter.setIsShowDel(false);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("ResumeGsonModel", model);
                    setResult(4, intent);
                    finish();
                }
            }

        } else {
            isback = super.onKeyDown(keyCode, event);
        }
        return isback;
    }


}
