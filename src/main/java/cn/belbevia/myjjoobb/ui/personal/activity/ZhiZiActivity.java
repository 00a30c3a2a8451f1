/*
 * Shows one of two certificate images with a matching title, chosen from the intent's "from"
 * extra.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.widget.ImageView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyActivity;

public final class ZhiZiActivity extends MyActivity {

    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zizhi;
    }

    @Override
    protected void initView() {
        // Only "rl" picks the first pair and any other value picks the second; a missing extra
        // yields null and equals throws.
        if (getIntent().getStringExtra("from").equals("rl")){
            setTitle("人力资源许可证");
            iv_pic.setImageResource(R.mipmap.zz_rlzy);
        }else {
            setTitle("营业执照");
            iv_pic.setImageResource(R.mipmap.zz_yyzz);
        }
    }

    @Override
    protected void initData() {

    }
}
