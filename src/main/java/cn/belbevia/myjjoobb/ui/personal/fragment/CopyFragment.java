/*
 * Fragment hosted by CopyActivity that only inflates fragment_copy. Its view and data setup hooks
 * are empty, so it adds nothing beyond that layout.
 */
package cn.belbevia.myjjoobb.ui.personal.fragment;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.ui.personal.activity.CopyActivity;

public final class CopyFragment extends MyFragment<CopyActivity> {

    public static CopyFragment newInstance() {
        return new CopyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_copy;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
