package cn.belbevia.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.belbevia.myjjoobb.R;

import java.util.Arrays;

/**
 * 发表界面底部的工具栏和表情面板：表情按钮展开/收起表情页（ViewPager，下面是页码点），点表情把表情码
 * （如 "[微笑]"）插到输入框光标处；其余按钮（图片、@、话题、花名）的点击交给界面。
 * 按钮和面板是布局里写在它里面的子控件（Nochat_btn_face、Nochat_vp_contains、Nochat_iv_image 等）。
 */
public class PublicationChatFaceRelativeLayout extends RelativeLayout {

    /** 表情码，与 FaceConversionUtil 识别的格式一致 */
    static final String[] FACES = {"[微笑]", "[大笑]", "[害羞]", "[调皮]", "[得意]", "[流泪]", "[生气]", "[惊讶]",
            "[疑问]", "[晕]", "[再见]", "[点赞]", "[握手]", "[鼓掌]", "[加油]", "[胜利]", "[爱心]", "[心碎]",
            "[玫瑰]", "[咖啡]", "[蛋糕]", "[太阳]", "[月亮]", "[礼物]"};
    private static final int PAGE_SIZE = 12;
    private static final int[] BUTTONS = {R.id.Nochat_btn_photo, R.id.Nochat_btn_at, R.id.Nochat_btn_huati,
            R.id.Nochat_text_huaming};

    private EditText editView;
    private ViewPager pager;
    private LinearLayout dots;

    public PublicationChatFaceRelativeLayout(Context context) {
        super(context);
    }

    public PublicationChatFaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (ViewPager) findViewById(R.id.Nochat_vp_contains);
        dots = (LinearLayout) findViewById(R.id.Nochat_iv_image);
        View face = findViewById(R.id.Nochat_btn_face);
        if (face != null) {
            face.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFaces(pager == null || pager.getVisibility() != View.VISIBLE);
                }
            });
        }
        if (pager != null) {
            pager.setAdapter(new FacePagerAdapter());
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    markDot(position);
                }
            });
            initDots();
        }
        showFaces(false);
    }

    /** 表情插入的输入框；点输入框时收起表情面板 */
    public void setEditView(EditText editView) {
        this.editView = editView;
        editView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFaces(false);
            }
        });
    }

    /** 图片、@、话题、花名按钮的点击 */
    public void setViewOnClickListener(OnClickListener listener) {
        for (int id : BUTTONS) {
            View button = findViewById(id);
            if (button != null) {
                button.setOnClickListener(listener);
            }
        }
    }

    private void showFaces(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (pager != null) {
            pager.setVisibility(visibility);
        }
        if (dots != null) {
            dots.setVisibility(visibility);
        }
        if (show && editView != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
            }
        }
    }

    private void insertFace(String code) {
        if (editView == null) {
            return;
        }
        int start = Math.max(editView.getSelectionStart(), 0);
        editView.getText().insert(start, code);
    }

    private int pageCount() {
        return (FACES.length + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private void initDots() {
        if (dots == null) {
            return;
        }
        dots.removeAllViews();
        dots.setGravity(Gravity.CENTER);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            dots.addView(dot, lp);
        }
        markDot(0);
    }

    private void markDot(int page) {
        if (dots == null) {
            return;
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setBackgroundColor(i == page ? 0xFF1E88E5 : 0xFFBDBDBD);
        }
    }

    /** 每页一格表情 */
    private class FacePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String[] page = Arrays.copyOfRange(FACES, position * PAGE_SIZE,
                    Math.min(FACES.length, (position + 1) * PAGE_SIZE));
            GridView grid = new GridView(getContext());
            grid.setNumColumns(4);
            grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, page));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    insertFace(page[index]);
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
