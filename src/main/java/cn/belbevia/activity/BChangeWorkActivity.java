/*
 * Lets the user pick work-experience entries of a resume and delete them on the server, or open an
 * editor to add one. The ResumeGsonModel arrives as an intent extra, is shown through
 * ResumeChangeEduAdapter in mode 2, and is edited in place. Selection flags live on each WorkList
 * entry, and a successful delete strips the selected entries from that same list. The adapter's
 * callback shows or hides the delete button, and both ways back hand the current model to the
 * caller with result code 5.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.belbevia.adapter.ResumeChangeEduAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import java.util.Iterator;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 更改工作经历
 */
@ContentView(R.layout.activity_change_work)
public class BChangeWorkActivity extends BaseActivity {
    @ViewInject(R.id.change_work_list)
    private ListView change_work_list;

    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;
    @ViewInject(com.luozm.captcha.R.id.title)
    private TextView title;

    /**
     * Shared by the adapter, the delete request and the result intent. It is replaced whole when
     * the add screen returns a new model.
     */
    private ResumeGsonModel model;
    private ResumeChangeEduAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setViewData();
    }

    private void initView() {
        title.setText("工作经历");
        right_text_three.setText("删除");
        // Null when the extra is missing, in which case setViewData creates no adapter.
        model = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
    }

    private void setViewData() {
        if (model != null) {
            // The argument 2 selects work-list behaviour in the shared resume adapter. callBack
            // lets the adapter report whether the delete button should show.
            adapter = new ResumeChangeEduAdapter(this, model, 2, callBack);
            change_work_list.setAdapter(adapter);
        }
    }

    private void sendData() {
        String ids = getStringIds();
        // An empty id string means nothing is selected, so no request is sent.
        if (ids.isEmpty()) {
            UIHelper.ToastMessage("请选择删除项");
        } else {
            RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
            params.addBodyParameter("action", "DeleteWork");
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("workids", getStringIds());
            xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null && obj instanceof BaseGsonModel) {
                        BaseGsonModel m = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(m.Content));
                        // Only status 0 removes the selected rows locally and takes the adapter
                        // out of delete mode, so after any other status the selection is kept for
                        // another try.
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
     * Joins the ID of each selected work entry with commas. For example, selected IDs 3 and 7
     * build "3,7," and cutting the last character gives "3,7". No selection, or a null WorkList,
     * yields "".
     */
    private String getStringIds() {
        String result = "";
        if (model.RetrunValue.WorkList != null) {
            for (ResumeGsonModel.ResumeRetrunValues.WorkListValues m : model.RetrunValue.WorkList) {
                if (m.isSelect) {
                    result += m.ID + ",";
                }
            }
            // The guard keeps substring from running on an empty string, where length minus one
            // would be -1.
            result = result.isEmpty() ? result : result.substring(0, result.length() - 1);
        }
        return result;
    }

    //根据是否为选中状态移除数据
    private void RemoveSelect() {
        if (model.RetrunValue.WorkList != null) {
            // An explicit iterator lets entries be removed during the walk without a
            // ConcurrentModificationException.
            Iterator<ResumeGsonModel.ResumeRetrunValues.WorkListValues> sListIterator = model.RetrunValue.WorkList.iterator();
            while (sListIterator.hasNext()) {
                // Inside the loop this local named model hides the field; it is one list entry,
                // not the resume.
                ResumeGsonModel.ResumeRetrunValues.WorkListValues model = sListIterator.next();
                if (model.isSelect) {
                    sListIterator.remove();
                }
            }
        }
    }

    /**
     * Receives a Boolean from the adapter: true shows the delete text button and false hides it.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Case 1 matches the request code from change_work_add. A returned model replaces the
        // current one, and a fresh adapter is built around it.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    if (data.hasExtra("ResumeGsonModel")) {
                        model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");
                        adapter = new ResumeChangeEduAdapter(this, model, 2, callBack);
                        change_work_list.setAdapter(adapter);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //添加
    @Event(value = R.id.change_work_add, type = View.OnClickListener.class)
    private void change_work_add(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResumeGsonModel", model);
        // Flagid "1" is passed as a string to ChangeWorkItemActivity.
        bundle.putSerializable("Flagid", "1");
        Intent intent = new Intent(this, ChangeWorkItemActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    //确定然后删除对应项
    @Event(value = R.id.right_text_three, type = View.OnClickListener.class)
    private void right_text_three(View view) {
        sendData();
    }

    //返回
    @Event(value = R.id.back_lin, type = View.OnClickListener.class)
    private void back_lin(View view) {
        Intent intent = new Intent();
        intent.putExtra("ResumeGsonModel", model);
        // Result code 5 with the possibly edited model lets the caller take the updated resume.
        setResult(5, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first leaves delete mode if the adapter is in it. Only a second press
                // returns the model and closes, the same as back_lin.
                if (adapter.getIsShowDel()) {
                    adapter.setIsShowDel(false);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("ResumeGsonModel", model);
                    setResult(5, intent);
                    finish();
                }
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
