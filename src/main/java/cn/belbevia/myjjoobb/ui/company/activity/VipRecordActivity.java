/*
 * Shows the company's service purchase records as a paged list. Pull-down resets pageIndex to 1
 * and pull-up increments it, and both then call loadList, which fetches GetComMemberServiceList
 * for the current page. The first page replaces the adapter's data, while later pages are
 * appended. A first-page failure shows an empty view, and clicking it reloads from page 1.
 * pageIndex is the shared state that decides every branch.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.api.request2.CompanyPageRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.ui.company.adapter.VipRecordAdapter;
import cn.belbevia.myjjoobb.ui.company.http.response.VipServiceBean;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.e_2;

import java.util.List;

/**
 * 开通记录
 */
public final class VipRecordActivity extends MyActivity implements e_2, HintView {

  @BindView(R.id.rv_list)
  WrapRecyclerView mRecyclerView;
  @BindView(R.id.rl_refresh)
  SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.hl_hint)
  HintLayout mHintLayout;

  /**
   * Page number sent to the server, starting at 1; the callbacks read it when the response arrives
   * to choose between replace and append.
   */
  private int pageIndex = 1;
  private VipRecordAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_vip_jilu;
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  protected void initView() {
    adapter = new VipRecordAdapter(this);
    mRecyclerView.setAdapter(adapter);
    mRefreshLayout.a(this);
  }

  @Override
  public HintLayout getHintLayout() {
    return mHintLayout;
  }

  @SingleClick
  @Override
  public void onClick(View view) {
    int id = view.getId();
  }

  @Override
  protected void initData() {
    loadList();
  }

  @Override
  public boolean isSwipeBackEnabled() {
    return false;
  }

  //下拉刷新
  @Override
  public void b(@NonNull j refreshLayout) {
    // Resetting to 1 makes loadList's callback clear the adapter and set fresh data.
    pageIndex = 1;
    loadList();
  }

  //上拉加载
  @Override
  public void a(@NonNull j refreshLayout) {
    // For example, after the first page pageIndex becomes 2 and that response is appended to the
    // rows already shown.
    pageIndex++;
    loadList();
  }

  /**
   * 获取开通记录
   */
  private void loadList() {
    showDialog();
    RequestBuilders.getDownloadRequest(this).a(new CompanyPageRequest().setAction("GetComMemberServiceList").setPageindex(pageIndex + "").setComid(UserManager.getInstance().getComId()))
        .a(new d.f.a.j.a<ApiResult<List<VipServiceBean>>>(this) {
          @Override
          public void b(ApiResult<List<VipServiceBean>> result) {
            clearHint();
            if (pageIndex == 1) {
              finishRefresh();
              adapter.clearData();
              adapter.setData(result.getReturnValue());
            } else {
              finishLoadMore();
              adapter.addData(result.getReturnValue());
            }
          }

          @Override
          public void a(Exception e) {
            // Only a first-page failure replaces the screen with the empty view; a failed later
            // page keeps the rows already shown.
            if (pageIndex == 1) {

              VipRecordActivity.this.showEmpty(view -> {
                // The retry starts over from page 1, so a success replaces the list rather than
                // appending to it.
                VipRecordActivity.this.isfristLoad = true;
                VipRecordActivity.this.pageIndex = 1;
                VipRecordActivity.this.loadList();
              });
            }
            finishLoadMore();
            super.a(e);
          }

        });
  }

  /**
   * 完成刷新
   */
  private void finishRefresh() {
    if (mRefreshLayout != null) {
      if (pageIndex == 1) {
        mRefreshLayout.h();
      } else {
        mRefreshLayout.b();
      }
    }
  }

  /**
   * 完成加载
   */
  private void finishLoadMore() {
    if (mRefreshLayout != null) {
      // finishLoadMore runs after every failure as well as after later pages, so it picks its call
      // by pageIndex, with page 1 handled apart from the rest.
      if (pageIndex == 1) {
        mRefreshLayout.d(false);
      } else {
        mRefreshLayout.d();
      }
    }
  }
}
