/*
 * Lets the user view and delete the training entries of a resume that arrives as a
 * ResumeGsonModel, while new entries are added on ChangeTrainItemActivity. A GetTrainList post
 * fetches the entries, initModel copies them field by field into the model's TrainList and shows
 * them through a ResumeChangeEduAdapter. Deleting joins the ids of the selected entries, posts
 * DeleteTrain and removes those entries locally on success. A result from the item screen replaces
 * the model and triggers a fresh fetch. Leaving returns the model to the caller with result code
 * 6.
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
import cn.belbevia.model.GetTrainListGsonModel;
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
 * 个人培训经历
 */
@ContentView(R.layout.activity_change_train)
public class ChangeTrainActivity extends BaseActivity {

    @ViewInject(R.id.change_train_list)
    private ListView change_train_list;

    /**
     * Handed to doPost only for the list request; the delete post passes null in this position and
     * a progress message instead.
     */
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;

    // 二级标题
    @ViewInject(R.id.title)
    private TextView title;

    /**
     * Stays null until the first GetTrainList reply with values is applied; onKeyDown depends on
     * that null check.
     */
    private ResumeChangeEduAdapter adapter;

    // 二级右边按钮，删除
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;

    /**
     * Replaced by the model that comes back from ChangeTrainItemActivity, and returned to the
     * caller when the screen closes.
     */
    private ResumeGsonModel model;

    /**
     * Passed to every adapter built in initModel; it casts its argument to Boolean, showing the
     * delete button for true and hiding it for false.
     */
    private xUtilsCallBack callBack = new xUtilsCallBack() {

        @Override
        public void onSuccess(Object obj) {
            if ((Boolean) obj) {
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
        // initView must run first because it reads model from the Intent, which initModel needs
        // once the reply arrives.
        initView();
        initData();
    }

    private void initView() {
        title.setText("培训经历");
        right_text_three.setText("删除");
        model = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
    }

    /**
     * 添加事件
     */
    @Event(R.id.change_train_add)
    private void change_train_add(View view) {
        Bundle bundle = new Bundle();
        // The item screen gets the current model and a Flagid of "1", and request code 1 routes
        // its answer to onActivityResult.
        bundle.putSerializable("ResumeGsonModel", model);
        bundle.putSerializable("Flagid", "1");
        Intent intent = new Intent(ChangeTrainActivity.this,
                ChangeTrainItemActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * 删除事件
     */
    @Event(R.id.right_text_three)
    private void right_text_three(View view) {
        sendData();
    }

    /**
     * 删除请求
     */
    private void sendData() {
        String ids = getStringIds();
        // An empty result means nothing is selected or the list is null, so no request is sent.
        if (ids.isEmpty()) {
            UIHelper.ToastMessage("请选择删除项");
        } else {
            RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
            params.addBodyParameter("action", "DeleteTrain");
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("trainids", getStringIds());
            xUtils.doPost(this, params, "正在提交数据...", null, true, false,
                    BaseGsonModel.class, new xUtilsCallBack() {

                        @Override
                        public void onSuccess(Object obj) {
                            // A reply of any other type is ignored without a message.
                            if (obj != null && obj instanceof BaseGsonModel) {
                                BaseGsonModel m = (BaseGsonModel) obj;
                                UIHelper.ToastMessage(StringUtils
                                        .getString(m.Content));
                                // Only Status 0 removes the selected entries locally instead of
                                // refetching, and then turns delete mode off.
                                if (m.Status == 0) {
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

    /**
     * 初始化数据
     */
    private void initData() {
        RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
        params.addBodyParameter("action", "GetTrainList");
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        xUtils.doPost(this, params, null, defult_view, true, false,
                GetTrainListGsonModel.class, new xUtilsCallBack() {

                    @Override
                    public void onSuccess(Object obj) {
                        // The reply is either a BaseGsonModel, whose Content is only shown, or a
                        // GetTrainListGsonModel, which rebuilds the list when its Status is 0.
                        if (obj != null) {
                            if (obj instanceof BaseGsonModel) {
                                BaseGsonModel m = (BaseGsonModel) obj;
                                UIHelper.ToastMessage(StringUtils
                                        .getString(m.Content));
                            } else if (obj instanceof GetTrainListGsonModel) {
                                GetTrainListGsonModel m = (GetTrainListGsonModel) obj;
                                if (m.Status == 0) {
                                    initModel(m);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {
                    }

                });
    }

    private void initModel(GetTrainListGsonModel newModels) {
        // Nothing happens when no model is held or the reply has no values, so the current list
        // and adapter stay as they were.
        if (model != null && newModels.RetrunValue != null) {
            // An existing list is cleared rather than replaced, so the same list object keeps
            // serving getStringIds and RemoveSelect.
            if (model.RetrunValue.TrainList == null) {
                model.RetrunValue.TrainList = new ArrayList<ResumeGsonModel.ResumeRetrunValues.TrainListValues>();
            } else {
                model.RetrunValue.TrainList.clear();
            }
            for (GetTrainListGsonModel.GetTrainListValues newModel : newModels.RetrunValue) {
                // Every field the list shows is copied from the reply entry, including both date
                // forms.
                ResumeGsonModel.ResumeRetrunValues.TrainListValues m = new ResumeGsonModel.ResumeRetrunValues.TrainListValues();
                m.ID = newModel.ID;
                m.MyUserID = newModel.MyUserID;
                m.BeginDate = newModel.BeginDate;
                m.EndDate = newModel.EndDate;
                m.Organization = newModel.Organization;
                m.Course = newModel.Course;
                m.TrainIntro = newModel.TrainIntro;
                m.GetBeginDateNew = newModel.GetBeginDateNew;
                m.GetEndDateNew = newModel.GetEndDateNew;
                model.RetrunValue.TrainList.add(m);
            }
            // Reuses ResumeChangeEduAdapter, passing the fixed argument 3 along with the model and
            // callBack; a new adapter replaces the old one on every load.
            adapter = new ResumeChangeEduAdapter(this, model, 3, callBack);
            change_train_list.setAdapter(adapter);
        }
    }

    /**
     * 拼接List字符串
     */
    private String getStringIds() {
        String str = "";
        if (model.RetrunValue.TrainList != null) {
            for (ResumeGsonModel.ResumeRetrunValues.TrainListValues m : model.RetrunValue.TrainList) {
                if (m.isSelect) {
                    str += m.ID + ",";
                }
            }
            // Example: selected ids 12 and 15 build "12,15," and cutting the last character gives
            // "12,15"; with nothing selected the string stays empty.
            str = str.isEmpty() ? str : str.substring(0, str.length() - 1);
        }
        return str;
    }

    private void RemoveSelect() {
        if (model.RetrunValue.TrainList != null) {
            Iterator<ResumeGsonModel.ResumeRetrunValues.TrainListValues> sListIterator = model.RetrunValue.TrainList
                    .iterator();
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            while (sListIterator.hasNext()) {
                // This local model is a list entry and shadows the model field.
                ResumeGsonModel.ResumeRetrunValues.TrainListValues model = sListIterator
                        .next();
                if (model.isSelect) {
                    sListIterator.remove();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_CANCELED is handled. For request 1, the model returned
        // by the item screen replaces the current one, and the list is then fetched again from the
        // server.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
            case 1:
                // If the returned Intent lacks the extra, the current model and list are kept.
                if (data.hasExtra("ResumeGsonModel")) {
                    model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");
                    initData();
                }
                break;
            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Event(R.id.back_lin)
    private void back_lin(View view) {
        // Returns the model with result code 6 at once, without the delete-mode check that the
        // back key makes.
        Intent intent = new Intent();
        intent.putExtra("ResumeGsonModel", model);
        setResult(6, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            // Before the list has loaded there is no adapter, so the key gets the default handling
            // and no result is set.
            if (adapter == null) {
                return super.onKeyDown(keyCode, event);
            }
            // In delete mode a back press only leaves delete mode; the next one returns the model
            // with result code 6 and closes the screen.
            if (adapter.getIsShowDel()) {
                adapter.setIsShowDel(false);
            } else {
                Intent intent = new Intent();
                intent.putExtra("ResumeGsonModel", model);
                setResult(6, intent);
                finish();
            }
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
