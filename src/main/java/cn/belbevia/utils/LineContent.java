/*
 * Measures the text with a StaticLayout at the view's current inner width. Past the limit, it
 * clamps the view and wires the toggle to switch between clamped and unlimited. Otherwise it
 * clears any limit and hides the toggle, which also resets a recycled row.
 */
package cn.belbevia.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.widget.TextView;

/**
 * 长文折叠：正文超过 maxLines 行时只显示前 maxLines 行，下面的"全文/收起"切换展开。
 * 投递到正文控件上执行（post），这时控件已有宽度；正文的 tag 是行号时，只处理仍属于这一行的控件。
 */
public class LineContent implements Runnable {

    private final TextView content;
    private final TextView upDown;
    private final int position;
    private final int maxLines;

    public LineContent(TextView content, TextView upDown, int position, int maxLines) {
        this.content = content;
        this.upDown = upDown;
        this.position = position;
        this.maxLines = maxLines;
    }

    @Override
    public void run() {
        Object tag = content.getTag();
        // A recycled row may now show another position. A missing or non-Integer tag skips this
        // check.
        if (tag instanceof Integer && (Integer) tag != position) {
            return;
        }
        // Compound padding also covers drawables, so this is the width the text actually lays out
        // in.
        int width = content.getWidth() - content.getCompoundPaddingLeft() - content.getCompoundPaddingRight();
        // A width of 0 means the view has not been laid out yet, so the text is shown in full.
        if (width <= 0 || lineCount(width) <= maxLines) {
            content.setMaxLines(Integer.MAX_VALUE);
            upDown.setVisibility(View.GONE);
            return;
        }
        content.setMaxLines(maxLines);
        upDown.setText("全文");
        upDown.setVisibility(View.VISIBLE);
        upDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current limit decides which way to switch, so the toggle needs no extra
                // state.
                if (content.getMaxLines() == maxLines) {
                    content.setMaxLines(Integer.MAX_VALUE);
                    upDown.setText("收起");
                } else {
                    content.setMaxLines(maxLines);
                    upDown.setText("全文");
                }
            }
        });
    }

    /** 正文不限行数时的行数 */
    private int lineCount(int width) {
        // Uses the view's paint and line spacing so the count matches what the view would draw
        // with no limit.
        StaticLayout layout = new StaticLayout(content.getText(), content.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, content.getLineSpacingMultiplier(), content.getLineSpacingExtra(),
                content.getIncludeFontPadding());
        return layout.getLineCount();
    }
}
