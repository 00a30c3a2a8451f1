/*
 * Lets the user search companies by name and submit the chosen ones as a block list. A search runs
 * on every text change that isEmpty does not reject, and again on the keyboard search action. Each
 * result list replaces the adapter's data. onRightClick gathers Item1 of every selected item,
 * joins the values with CommonUtils.joinList and sends one AddBlackComList request. When that
 * returns, the activity sets result code 1 and finishes.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.SettingCompaniesRequest;
import cn.belbevia.myjjoobb.api.request.SettingRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.response.SelectableItem;
import cn.belbevia.myjjoobb.ui.personal.adapter.BlackBusSeachAdapter;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.widget.layout.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class AddBlackComActivity extends MyActivity implements EditText.OnEditorActionListener {


    @BindView(R.id.et_search)
    EditText et_search;


    @BindView(R.id.rv_list)
    WrapRecyclerView rv_list;

    /**
     * Holds both the displayed search results and the selection that onRightClick reads back.
     */
    private BlackBusSeachAdapter busAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_black;
    }

    @Override
    protected void initView() {
        busAdapter = new BlackBusSeachAdapter(this);
        rv_list.setAdapter(busAdapter);
    }

    @Override
    protected void initData() {
        CommonUtils.showSoftInputDelayed(this, et_search);
        et_search.setOnEditorActionListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each accepted keystroke fires its own request and dialog. Text that isEmpty
                // rejects sends nothing, so the previous results stay listed.
                if (!isEmpty(s.toString())) {
                    searchCom(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Unlike the text-watcher path, this one trims before checking. It returns true even
            // when it refuses to search, so the search action is consumed in both cases.
            String str = et_search.getText().toString().trim();
            if (isEmpty(str)) {
                toast("");
                return true;
            }
            searchCom(str);

            CommonUtils.hideSoftInput(this);
            return true;
        }
        // Other editor actions return false, leaving them to the EditText's default handling.
        return false;
    }

    //远程搜索
    private void searchCom(String comName) {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new SettingRequest().setAction("GetSearchCom").setKey(comName))
                .a(new d.f.a.j.a<ApiResult<List<SelectableItem>>>(this) {
                    @Override
                    public void b(ApiResult<List<SelectableItem>> result) {
                        // The returned list replaces whatever the adapter held before.
                        busAdapter.setData(result.getReturnValue());

                    }
                });

    }

    @Override
    public void onRightClick(View view) {
        // Nothing is sent while no company is selected.
        if (busAdapter.getSelectedItems().size() == 0) {
            toast("还没有选择公司");
        } else {
            List<String> selectList = new ArrayList<>();
            // Item1 of each selected entry is the value sent as a company ID, collected in the
            // order getSelectedItems returns.
            for (int a = 0; a < busAdapter.getSelectedItems().size(); a++) {
                SelectableItem item = busAdapter.getSelectedItems().get(a);
                selectList.add(item.Item1);
            }
            // All IDs travel as one string from CommonUtils.joinList, so a single request covers
            // every selected company.
            String ids = CommonUtils.joinList(selectList);
            addBlackCom(ids);
        }

    }

    private void addBlackCom(String comIds) {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new SettingCompaniesRequest().setAction("AddBlackComList").setMyUserId(UserManager.getInstance().getUserId())
                        .setComIds(comIds))
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        // Result code 1 lets the launching activity know the block list was
                        // submitted before this screen closes.
                        setResult(1);
                        finish();
                    }
                });
    }

}
