/*
 * Base for older fragments: onCreateView lets xUtils inflate and inject the layout and returns the
 * inflated view.
 */
package cn.belbevia.myjjoobb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * 旧版 Fragment 基类：按 @ContentView 加载布局并注入 @ViewInject / @Event
 */
public class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    /** 所在的界面 */
    public FragmentActivity getMyActivity() {
        // Fragment.getActivity, so null while the fragment is not attached.
        return getActivity();
    }
}
