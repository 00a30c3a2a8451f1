/*
 * Lets a company pick any number of tags from a shared list and save that choice. initData posts
 * GetComTagInfo for the logged-in user's id. On a ComTagGsonModel reply, setData marks each common
 * tag whose ID also appears in MyTags and binds the common list to the grid. Tapping a cell flips
 * that tag's isSelect flag, and the save button sends the selected IDs through sendData. The tags
 * held in mModel are the only selection state; until the fetch succeeds mModel is null and
 * getSelect yields an empty string.
 */
package com.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.ComTagGsonModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 员工福利，可多选
 */
@ContentView(R.layout.com_activity_tag)
public class TagActivity extends BaseActivity {
    @ViewInject(R.id.tag_gridview)
    private GridView tag_gridview;
    @ViewInject(R.id.view_titlebar_right)
    private TextView right_text_three;//保存
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;//默认视图
    /**
     * Fetched tag data; the isSelect flags on its CommonTags items drive both the cell colours and
     * the IDs that getSelect collects.
     */
    private ComTagGsonModel mModel;
    private CommonAdapter adapter;
    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {

    }

    @Override
    protected void initView() {
        title.setText("福利标签");
        right_text_three.setText("保存");
        right_text_three.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        RequestParams params= xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action", "GetComTagInfo");
        params.addBodyParameter("ComId",MyUserUtils.getInstance().getUserModel().getUser_id());
        xUtils.getInstance().doPost(TagActivity.this, params, null, default_view, null, true, false, ComTagGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // A plain BaseGsonModel reply only shows its Content as a toast; only a
                // ComTagGsonModel reply fills the grid.
                if(obj instanceof BaseGsonModel){
                    BaseGsonModel model= (BaseGsonModel) obj;
                    UIHelper.ToastMessage(StringUtils.getString(model.Content));
                } else if(obj instanceof ComTagGsonModel){
                    mModel= (ComTagGsonModel) obj;
                    setData();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Event(value = {
            R.id.back_lin
    })
    private void back_lin(View v) {
        this.finish();
    }
    protected void setData(){
        // Nested scan: a common tag becomes selected when any tag in MyTags has an equal ID. The
        // cost is the common count times the own count. This loop only sets flags to true and
        // never clears one.
        for(final ComTagGsonModel.ComTagRetrunValue.TagsRetrunValue c:mModel.RetrunValue.CommonTags){
            for(final ComTagGsonModel.ComTagRetrunValue.TagsRetrunValue m:mModel.RetrunValue.MyTags){
                if(c.ID.equals(m.ID)){
                    c.isSelect=true;
                }
            }
        }
        // The adapter renders straight from CommonTags, so a flag flipped on an item shows up on
        // the next redraw.
        adapter=new CommonAdapter<ComTagGsonModel.ComTagRetrunValue.TagsRetrunValue>(TagActivity.this,mModel.RetrunValue.CommonTags,R.layout.com_view_tag_gridview_item) {
            @Override
            public void convert(ViewHolder holder, final ComTagGsonModel.ComTagRetrunValue.TagsRetrunValue t) {
                if (t != null) {
                    holder.setText(R.id.list_item_tag, t.Tag);
                    // Both branches set background and text colour, so a reused cell view never
                    // keeps the colours of the tag it showed before.
                    if(t.isSelect){
                        holder.setBackgroundRes(R.id.list_item_tag,R.color.custom_blue);
                        holder.setTextColorRes(R.id.list_item_tag,R.color.white);
                    }else{
                        holder.setBackgroundRes(R.id.list_item_tag,R.color.white);
                        holder.setTextColorRes(R.id.list_item_tag,R.color.black);
                    }
                    holder.setConvertViewClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is flipped on the model item, then every cell is redrawn so
                            // its colours follow the new value.
                            t.isSelect=!t.isSelect;
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        tag_gridview.setAdapter(adapter);
    }
    //发送
    private void sendData(){
        // A comma-joined ID list, or an empty string when nothing is selected; it is sent either
        // way.
        String PosId=getSelect();
        RequestParams params= xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action", "UpdateComTag");
        params.addBodyParameter("ComId",MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("TagIds",PosId);
        xUtils.getInstance().doPost(TagActivity.this, params, null, null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if(obj instanceof BaseGsonModel){
                    BaseGsonModel model= (BaseGsonModel) obj;
                    UIHelper.ToastMessage(StringUtils.getString(model.Content));
                    // Status 0 closes the screen after the toast; any other status leaves it open
                    // with the selection intact.
                    if(model.Status==0){
                        finish();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }
    //保存
    @Event(value = {
            R.id.view_titlebar_right
    })
    private void right_text_three(View v) {
        sendData();
    }

    //得到选中的
    private String getSelect() {
        String s= "";

        // Returns an empty string when the fetch has not succeeded yet or the common list is
        // empty.
        if(mModel!=null&&mModel.RetrunValue!=null&&mModel.RetrunValue.CommonTags.size()!=0){
            for(final ComTagGsonModel.ComTagRetrunValue.TagsRetrunValue c:mModel.RetrunValue.CommonTags){
                if(c.isSelect){
                    s+=c.ID+",";
                }
            }
            // Drops the trailing comma: with IDs 3 and 7 selected, the loop builds "3,7," and this
            // returns "3,7". An empty string is left as it is.
            s=!s.isEmpty()?s.substring(0,s.length()-1):s;
        }
        return s;
    }
}
