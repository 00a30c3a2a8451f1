/*
 * Lets the user list, add and delete the skill tags of a resume that arrives as a ResumeGsonModel
 * in the Intent. On creation a GetTagList post fetches the tags, initModel copies them into the
 * model's TagsList and shows them through a new ResumeChangeTagAdapter. Adding posts AddTag with
 * the typed name and then fetches the whole list again. Deleting joins the selected tag ids, posts
 * DelTag and on success drops those entries from the local list. Leaving by the back button or
 * back key returns the model to the caller with result code 7.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.ResumeChangeTagAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.GetTagListGsonModel;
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
 * 个人技能标签管理
 */
@ContentView(R.layout.activity_change_tag)
public class ChangeTagListActivity extends BaseActivity {

    @ViewInject(R.id.change_tag_list)
    private ListView change_tag_list;

    /**
     * Read and trimmed by sendAddData, and cleared after a successful add.
     */
    @ViewInject(R.id.change_add_teg)
    private EditText change_add_teg;

    /**
     * Handed to doPost only for the list request; the add and delete posts pass null in this
     * position and a progress message instead.
     */
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;

    // 二级标题
    @ViewInject(R.id.title)
    private TextView title;

    /**
     * Built anew on each successful list load, so it stays null until the first GetTagList reply
     * with values arrives; onKeyDown depends on that null check.
     */
    private ResumeChangeTagAdapter adapter;

    // 二级右边按钮，删除
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;

    /**
     * Its RetrunValue.TagsList is the one list that loading, id collection and local removal all
     * work on, and the whole model goes back to the caller when the screen closes.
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
        title.setText("个人技能标签");
        right_text_three.setText("删除");
        model = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
    }

    /**
     * 添加事件
     */
    @Event(R.id.change_add_add)
    private void change_add_add(View view) {
        sendAddData();
    }

    /**
     * 删除事件
     */
    @Event(R.id.right_text_three)
    private void right_text_three(View view) {
        sendDelData();
    }

    /**
     * 删除请求
     */
    private void sendDelData() {
        String ids = getStringIds();
        // An empty result means nothing is selected or the list is null, so no request is sent.
        if (ids.isEmpty()) {
            UIHelper.ToastMessage("请选择删除项");
        } else {
            RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
            params.addBodyParameter("action", "DelTag");
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("Tagids", getStringIds());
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
     * 添加请求
     */
    private void sendAddData() {
        // Trimmed, so a name made only of spaces counts as empty and is rejected.
        String TagName = change_add_teg.getText().toString().trim();
        if (TagName.isEmpty()) {
            UIHelper.ToastMessage("请填写技能标签");
        } else {
            RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
            params.addBodyParameter("action", "AddTag");
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("TagName", TagName);
            xUtils.doPost(this, params, "正在提交数据...", null, true, false,
                    BaseGsonModel.class, new xUtilsCallBack() {

                        @Override
                        public void onSuccess(Object obj) {
                            if (obj != null && obj instanceof BaseGsonModel) {
                                BaseGsonModel m = (BaseGsonModel) obj;
                                UIHelper.ToastMessage(StringUtils
                                        .getString(m.Content));
                                // The input is cleared and the list is fetched again, so the new
                                // tag and its id come from the server rather than from local
                                // state.
                                if (m.Status == 0) {
                                    change_add_teg.setText("");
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
     * 初始化数据
     */
    private void initData() {
        RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
        params.addBodyParameter("action", "GetTagList");
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        xUtils.doPost(this, params, null, defult_view, true, false,
                GetTagListGsonModel.class, new xUtilsCallBack() {

                    @Override
                    public void onSuccess(Object obj) {
                        // The reply is either a BaseGsonModel, whose Content is only shown, or a
                        // GetTagListGsonModel, which rebuilds the list when its Status is 0.
                        if (obj != null) {
                            if (obj instanceof BaseGsonModel) {
                                BaseGsonModel m = (BaseGsonModel) obj;
                                UIHelper.ToastMessage(StringUtils
                                        .getString(m.Content));
                            } else if (obj instanceof GetTagListGsonModel) {
                                GetTagListGsonModel m = (GetTagListGsonModel) obj;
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

    private void initModel(GetTagListGsonModel newModels) {
        // Nothing happens when no model came with the Intent or the reply has no values, so the
        // current list and adapter stay as they were.
        if (model != null && newModels.RetrunValue != null) {
            // An existing list is cleared rather than replaced, so the same list object keeps
            // serving getStringIds and RemoveSelect.
            if (model.RetrunValue.TagsList == null) {
                model.RetrunValue.TagsList = new ArrayList<ResumeGsonModel.ResumeRetrunValues.TagsListValues>();
            } else {
                model.RetrunValue.TagsList.clear();
            }
            for (GetTagListGsonModel.GetTagListValues newModel : newModels.RetrunValue) {
                // Only TagId and TagName are copied from each reply entry.
                ResumeGsonModel.ResumeRetrunValues.TagsListValues m = new ResumeGsonModel.ResumeRetrunValues.TagsListValues();
                m.TagId = newModel.TagId;
                m.TagName = newModel.TagName;
                model.RetrunValue.TagsList.add(m);
            }
            // A new adapter replaces the previous one on every load.
            adapter = new ResumeChangeTagAdapter(this, model, callBack);
            change_tag_list.setAdapter(adapter);
        }
    }

    /**
     * 拼接List字符串
     */
    private String getStringIds() {
        String str = "";
        if (model.RetrunValue.TagsList != null) {
            for (ResumeGsonModel.ResumeRetrunValues.TagsListValues m : model.RetrunValue.TagsList) {
                if (m.isSelect) {
                    // Each selected id is followed by a comma.
                    str += m.TagId + ",";
                }
            }
            // Example: selected ids 3 and 8 build "3,8," and cutting the last character gives
            // "3,8"; with nothing selected the string stays empty.
            str = str.isEmpty() ? str : str.substring(0, str.length() - 1);
        }
        return str;
    }

    private void RemoveSelect() {
        if (model.RetrunValue.TagsList != null) {
            Iterator<ResumeGsonModel.ResumeRetrunValues.TagsListValues> sListIterator = model.RetrunValue.TagsList
                    .iterator();
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            while (sListIterator.hasNext()) {
                // This local model is a list entry and shadows the model field.
                ResumeGsonModel.ResumeRetrunValues.TagsListValues model = sListIterator
                        .next();
                if (model.isSelect) {
                    sListIterator.remove();
                }
            }
        }
    }

    @Event(R.id.back_lin)
    private void back_lin(View view) {
        // Returns the model with result code 7 at once, without the delete-mode check that the
        // back key makes.
        Intent intent = new Intent();
        intent.putExtra("ResumeGsonModel", model);
        setResult(7, intent);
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
            // with result code 7 and closes the screen.
            if (adapter.getIsShowDel()) {
                adapter.setIsShowDel(false);
            } else {
                Intent intent = new Intent();
                intent.putExtra("ResumeGsonModel", model);
                setResult(7, intent);
                finish();
            }
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
