/*
 * Shows two fragment pages, LookMeFragment and ILookFragment, in a ViewPager whose tabs come from
 * an XTabLayout. initView does all the setup, and initData and onClick do nothing.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.ui.personal.fragment.ILookFragment;
import cn.belbevia.myjjoobb.ui.personal.fragment.LookMeFragment;

import com.androidkun.xtablayout.XTabLayout;
import com.hjq.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MyZuJiActivity extends MyActivity {
    @BindView(R.id.tb_tab)
    XTabLayout tb_tab;
    @BindView(R.id.view_pager)
        ViewPager view_pager;

    private BaseFragmentAdapter<MyFragment> adapter;
    private List<String> titles = new ArrayList<>() ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wdzj;
    }

    @Override
    protected void initView() {
        // The adapter is attached and the tabs are bound before any pages are added. The two
        // titles and the two fragments are then passed in the same order, so each title sits at
        // its fragment's index.
        adapter = new BaseFragmentAdapter<>(this);
        view_pager.setAdapter(adapter);
        tb_tab.setupWithViewPager(view_pager);
        titles.add("谁看过我");
        titles.add("我浏览过");
        adapter.a(titles);
        adapter.a(LookMeFragment.newInstance());
        adapter.a(ILookFragment.newInstance());
        // The offscreen limit equals the page count, here 2, so neither page is destroyed when
        // swiping to the other.
        view_pager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    @Override
    @SingleClick
    public void onClick(View view) {

    }
}
