package cn.belbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 旧版界面的文字/图标按钮（返回、勾选等）
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
