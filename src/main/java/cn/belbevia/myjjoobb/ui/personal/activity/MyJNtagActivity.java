/*
 * Lets the user edit one list of chips in one of three modes, chosen by the "from" intent extra:
 * "bm" selects departments, "bq" selects benefit tags, and anything else selects skill tags.
 * initView sets the mode flags. initData builds two wrapping lists, the current items (myTags,
 * seeded from the "resumeBean" extra) and a suggestion list (hotTags), and wires their clicks to
 * add, delete or toggle handlers. Each handler sends a request through RequestBuilders and updates
 * myTags and the adapter in its callback, except toggleTag, which changes myTags before sending.
 * Leaving through the right button or back returns myTags under "resumeBean".
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.api.request2.CompanyDeptIdsRequest;
import cn.belbevia.myjjoobb.api.request2.CompanyDeptRequest;
import cn.belbevia.myjjoobb.api.request2.CompanyTagRequest;
import cn.belbevia.myjjoobb.http.response.ResumeBean;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.ResumeCenterRequest;
import cn.belbevia.myjjoobb.api.request.ResumeUserRequest;
import cn.belbevia.myjjoobb.api.request.TagIdsRequest;
import cn.belbevia.myjjoobb.popup.InputTextPopup;
import cn.belbevia.myjjoobb.ui.personal.adapter.JLjiNengAdapter;
import cn.belbevia.myjjoobb.uitls.ArrayUtils;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.widget.layout.WrapRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MyJNtagActivity extends MyActivity {

    @BindView(R.id.rv_my_list)
    WrapRecyclerView rv_my_list;
    @BindView(R.id.rv_hot_list)
    WrapRecyclerView rv_hot_list;
    @BindView(R.id.tv_my_count)
    TextView tv_my_count;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.tv_content1)
    TextView tv_content1;
 private JLjiNengAdapter myTagAdapter;
 private JLjiNengAdapter hotTagAdapter;

    /**
     * Suggestions: in benefit mode loadHotTags replaces this list with the "HOTtag" extra, and in
     * the other modes it appends items built from a string array.
     */
    private List<ResumeBean.TagsListValues> hotTags=new ArrayList<>();
    /**
     * The empty list is replaced in initData by the caller's list. Every handler then mutates this
     * one list, which is also the adapter data and the result handed back on exit.
     */
    private List<ResumeBean.TagsListValues> myTags=new ArrayList<>();

    private InputTextPopup inputPopup;
    /**
     * initData and loadHotTags read these flags, so they rely on initView having set them first.
     */
    private boolean fromDept=false;
    private boolean fromBenefit=false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_jineng;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.ll_add);
        // Both checks read the same extra and compare it against different values, so at most one
        // mode flag ends up true.
        if (Objects.equals(getIntent().getStringExtra("from"), "bm")) {
            fromDept = true;
            tv_content1.setText("添加部门");
            setRightColorMain();
        }
        if (Objects.equals(getIntent().getStringExtra("from"), "bq")) {
            fromBenefit = true;
            // Benefit mode hides the free-text add row, so benefit items can only come from the
            // suggestion list.
            ll_add.setVisibility(View.GONE);
            setRightColorMain();
        }
    }

    @Override
    protected void initData() {

        inputPopup=new InputTextPopup(this);
        inputPopup.setTitleAndHint("技能标签");
        inputPopup.setHintText("添加技能标签，更容易被注意");

        // Department mode overwrites the title and hint that were set just above.
        if (fromDept) {
            inputPopup.setTitleAndHint("添加部门");
            inputPopup.setHintText("请填写部门名称");

        }
        myTagAdapter=new JLjiNengAdapter(this);
        hotTagAdapter=new JLjiNengAdapter(this);
        // A row-direction, wrapping flexbox lets chips flow onto new lines. Each RecyclerView gets
        // its own manager because a LayoutManager can be attached to only one RecyclerView.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this); //创建配置对象
        layoutManager.setFlexDirection(FlexDirection.ROW); //设置主轴排列方式
        layoutManager.setFlexWrap(FlexWrap.WRAP); //设置是否换行
        layoutManager.setJustifyContent(JustifyContent.FLEX_START); //设置子项与子项之间剩下的空间布局方式
        rv_my_list.setLayoutManager(layoutManager);
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(this); //创建配置对象
        layoutManager1.setFlexDirection(FlexDirection.ROW); //设置主轴排列方式
        layoutManager1.setFlexWrap(FlexWrap.WRAP); //设置是否换行
        layoutManager1.setJustifyContent(JustifyContent.FLEX_START); //设置子项与子项之间剩下的空间布局方式
        rv_hot_list.setLayoutManager(layoutManager1);
        // Only the current list is editable. Clicking one of its items deletes it (department and
        // skill modes) or toggles it off (benefit mode).
        myTagAdapter.setEditable(true);
        myTagAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            if (fromDept) {
                // The click position is captured here and reused in the delete callback to remove
                // the row.
                deleteDepart(myTags.get(position).DepartID,position);
            } else if (fromBenefit) {
                toggleTag(position,true);
            } else {
                deleteTag(myTags.get(position).TagId,position);
            }
        });
        rv_my_list.setAdapter(myTagAdapter);
        hotTagAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            if (fromDept)
                addDepartment(hotTags.get(position).DepartName);
             else if (fromBenefit) {
                toggleTag(position,false);
            } else {
                // Skill tags are capped at 10. The add-row click in onClick checks the same limit,
                // while addTag itself does not.
                if (myTags.size()>=10) {
                    MyJNtagActivity.this.toast("最多添加10个技能标签");
                }else {
                    addTag(hotTags.get(position).TagName);
                }
            }
        });
        rv_hot_list.setAdapter(hotTagAdapter);

        loadHotTags();
        // Takes the caller's list. With three items the label reads "（3/10)". Department and
        // benefit modes overwrite this label just below.
        myTags= (List<ResumeBean.TagsListValues>) getIntent().getSerializableExtra("resumeBean");
        tv_my_count.setText("我的技能标签（" + myTags.size() + "/10)");
        myTagAdapter.setData(myTags);

        if (fromDept) {
            setTitle("部门设置");
            tv_my_count.setText("我的部门");
            tv_hot.setText("添加部门");

            myTagAdapter.setShowDept(true);
            hotTagAdapter.setShowDept(true);
        }
        if (fromBenefit) {
            setTitle("福利标签");
            tv_my_count.setText("我的福利标签");
            tv_hot.setText("添加福利标签");
            myTagAdapter.setShowTag(true);
            hotTagAdapter.setShowTag(true);
        }

    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // ll_add is the only view registered for clicks in initView.
        if (view.getId() == R.id.ll_add) {
            if (fromDept) {
                inputPopup.setInputText("");
                inputPopup.showPopupWindow();
                // The OK listener is replaced each time the popup opens. Empty input only shows a
                // toast and leaves the popup open.
                inputPopup.setOkClick(v12 -> {

                    if (MyJNtagActivity.this.isEmpty(inputPopup.getInputText())) {
                        MyJNtagActivity.this.toast("请添加部门");
                    } else {
                        addDepartment(inputPopup.getInputText());
                        inputPopup.dismiss();
                    }
                });
            } else {

                // This branch serves skill mode, because benefit mode hides ll_add and so never
                // reaches it.
                if (myTags.size()>=10) {
                    MyJNtagActivity.this.toast("最多添加10个技能标签");
                } else {
                    inputPopup.setInputText("");
                    inputPopup.showPopupWindow();
                    inputPopup.setOkClick(v12 -> {

                        if (MyJNtagActivity.this.isEmpty(inputPopup.getInputText())) {
                            MyJNtagActivity.this.toast("请添加技能标签");
                        } else {
                            addTag(inputPopup.getInputText());
                            inputPopup.dismiss();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onRightClick(View view) {
        // The right button refuses to finish with an empty list, whereas onBackPressed returns the
        // list whatever its size.
        if (myTags.size() == 0) {
            MyJNtagActivity.this.toast("至少添加一项内容");
        } else {

            if (fromBenefit) {
                // Result code 41 marks benefit mode and 40 marks the other modes, both under the
                // same "resumeBean" key the list arrived with.
                setResult(41, new Intent().putExtra("resumeBean", (Serializable) myTags));
            } else {
                setResult(40, new Intent().putExtra("resumeBean", (Serializable)
                        myTags));
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as onRightClick but without the empty-list check.
        if (fromBenefit) {
            setResult(41, new Intent().putExtra("resumeBean", (Serializable) myTags));
        } else {
            setResult(40, new Intent().putExtra("resumeBean", (Serializable)
                    myTags));
        }
        finish();
    }

    //加载热门标签
    public void loadHotTags() {
        // In department mode each name from R.array.TagBmHot becomes an item with only DepartName
        // set. Skill mode does the same with R.array.TagHot and TagName.
        if (fromDept) {

            List<String> tags= ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.TagBmHot));

            for (int i = 0; i < tags.size(); i++) {
                ResumeBean.TagsListValues model=new ResumeBean.TagsListValues();
                model.setDepartName(tags.get(i));
                hotTags.add(model);
            }
        } else if (fromBenefit) {
              // Benefit mode uses the caller's list as is, and toggleTag later adds these very
              // objects into myTags.
              hotTags= (List<ResumeBean.TagsListValues>) getIntent().getSerializableExtra("HOTtag");
        } else {
            List<String> tags= ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.TagHot));
            for (int i = 0; i < tags.size(); i++) {
                ResumeBean.TagsListValues model=new ResumeBean.TagsListValues();
                model.setTagName(tags.get(i));
                hotTags.add(model);
            }
        }
        hotTagAdapter.setData(hotTags);
    }


    /**
     * 加载我的标签
     */
    public void loadMyTags() {
        // Requests the user's tags with action "GetTagList" and, in the callback, swaps myTags for
        // the returned list. From then on the new list object is what handlers mutate and what is
        // returned on exit.
        showDialog();
        RequestBuilders.getDownloadRequest(MyJNtagActivity.this).a(new ResumeUserRequest()
                .setAction("GetTagList")
                .setUserId(UserManager.getInstance().getUserId())
        ).a(new d.f.a.j.a<ApiResult<List<ResumeBean.TagsListValues>>>(MyJNtagActivity.this) {
            @Override
            public void b(ApiResult<List<ResumeBean.TagsListValues>> ApiResult) {
                myTags = ApiResult.getReturnValue();
                myTagAdapter.setData(myTags);
            }
        });
    }


    /**
     * 添加部门
     */
    public void addDepartment(final String name) {
        // Sends "UpdateDeptName" with flag "Add". The callback appends a new item carrying the
        // typed name and the returned value as its DepartID.
        showDialog();
        RequestBuilders.getDownloadRequest(MyJNtagActivity.this).a(new CompanyDeptRequest()
                .setAction("UpdateDeptName")
                .setComId(UserManager.getInstance().getComId())
                .setDeptName(name)
                .setFlag("Add")
        ).a(new d.f.a.j.a<ApiResult>(MyJNtagActivity.this) {
            @Override
            public void b(ApiResult ApiResult) {
                MyJNtagActivity.this.toast(ApiResult.getContent());
                ResumeBean.TagsListValues model=new ResumeBean.TagsListValues();
                model.setDepartName(name);
                // The return value is cast to String, so any other type throws ClassCastException
                // here.
                model.setDepartID((String) ApiResult.getReturnValue());
                myTags.add(myTags.size(),model);
                myTagAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 添加标签
     */
    public void addTag(final String tagName) {
        // Sends "AddTag". The callback appends the tag with the returned id, updates the count
        // label, then reloads the list from the server.
        showDialog();
        RequestBuilders.getDownloadRequest(MyJNtagActivity.this).a(new ResumeCenterRequest()
                .setAction("AddTag")
                .setUserId(UserManager.getInstance().getUserId())
                .setTagName(tagName)
        ).a(new d.f.a.j.a<ApiResult>(MyJNtagActivity.this) {
            @Override
            public void b(ApiResult ApiResult) {

                MyJNtagActivity.this.toast(ApiResult.getContent());
                ResumeBean.TagsListValues model=new ResumeBean.TagsListValues();
                model.setTagName(tagName);
                model.setTagId((String) ApiResult.getReturnValue());
                myTags.add(myTags.size(),model);
                myTagAdapter.notifyDataSetChanged();
                tv_my_count.setText("我的技能标签（" + myTags.size() + "/10)");
                // This reload replaces the list that was just appended to.
                loadMyTags();
            }
        });
    }

    /**
     * 删除标签
     */
    public void deleteTag(final String tagId,int position) {
        // Sends "DelTag" with a single id in tagids. The callback removes the row at the position
        // captured when it was clicked.
        showDialog();
        RequestBuilders.getDownloadRequest(MyJNtagActivity.this).a(new TagIdsRequest()
                .setAction("DelTag")
                .setUserId(UserManager.getInstance().getUserId())
                .setTagids(tagId)
        ).a(new d.f.a.j.a<ApiResult>(MyJNtagActivity.this) {
            @Override
            public void b(ApiResult ApiResult) {
                MyJNtagActivity.this.toast(ApiResult.getContent());
                myTags.remove(position);
                myTagAdapter.notifyDataSetChanged();
                tv_my_count.setText("我的技能标签（" + myTags.size() + "/10)");
            }
        });
    }

    /**
     * 删除部门
     */
    public void deleteDepart(final String tagId,int position) {
        // Sends "DeleteMulteDepart" with one department id. Unlike deleteTag it leaves the count
        // label untouched.
        showDialog();
        RequestBuilders.getDownloadRequest(MyJNtagActivity.this).a(new CompanyDeptIdsRequest()
                .setAction("DeleteMulteDepart")
                .setComId(UserManager.getInstance().getComId())
                .setDeptIds(tagId)
        ).a(new d.f.a.j.a<ApiResult>(MyJNtagActivity.this) {
            @Override
            public void b(ApiResult ApiResult) {
                MyJNtagActivity.this.toast(ApiResult.getContent());
                myTags.remove(position);
                myTagAdapter.notifyDataSetChanged();
            }
        });
    }

    //添加或删除公司福利
    public void toggleTag(int index, boolean toggle) {

        // 操作标签
        if (toggle) {
            // When toggle is true, index points into myTags and the item is removed. When false,
            // index points into hotTags and that item is added.
            myTags.remove(index);
        } else {

            // List.contains relies on the item type's equals. Because hot items are added by
            // reference, tapping the same suggestion again is caught here.
            if (myTags.contains(hotTags.get(index))) {
                this.toast("已经存在");
                return;
            }
            myTags.add(hotTags.get(index));

        }
        // 组装请求
        List<String> tagId = new ArrayList<>();
        // Collects the ID of every remaining item (for example "3" and "7"), joined by
        // CommonUtils.joinList, so the request carries the whole set rather than just the change.
        for (int i = 0; i < myTags.size(); i++)
            tagId.add(myTags.get(i).ID);
        showDialog();
        RequestBuilders.getDownloadRequest(MyJNtagActivity.this).a(new CompanyTagRequest()
                .setAction("UpdateComTag")
                .setComId(UserManager.getInstance().getComId())
                .setTagIds(CommonUtils.joinList(tagId))
        ).a(new d.f.a.j.a<ApiResult>(MyJNtagActivity.this) {
            @Override
            public void b(ApiResult ApiResult) {
                MyJNtagActivity.this.toast(ApiResult.getContent());
                // myTags was already changed before the request, so the callback only redraws.
                myTagAdapter.notifyDataSetChanged();
            }
        });
    }
}
