/*
 * Draws the 27 index letters as equal-height rows down the view, with the touched row highlighted.
 * Each touch maps its y position to a row, and entering a new row updates the highlight, calls the
 * listener and shows the letter in the optional dialog. Releasing clears the highlight and hides
 * the dialog.
 */
package cn.belbevia.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条（A-Z、#）：按住或滑过某个字母时回调它，并在提示框里显示
 */
public class SideBar extends View {

    /** 选中字母的回调 */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the highlighted letter, or -1 when no touch is in progress.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 显示当前字母的提示框 */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each letter gets an equal row; for example, a height of 540 gives 20px rows, a text size
        // of 14, and the baseline of letter i at 20*(i+1).
        int single = height / LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextSize(Math.max(12, single * 0.7f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            canvas.drawText(LETTERS[i], x, single * i + single, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Maps touch y to a row: height 540 and y 110 give 110/540*27 = 5.5, so index 5, the
        // letter F. Math.max(1, ...) avoids dividing by zero before layout.
        int index = (int) (event.getY() / Math.max(1, getHeight()) * LETTERS.length);
        // Release or cancel clears the highlight and hides the dialog without calling the
        // listener.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true consumes the down event, so the later move and up events are delivered
        // here.
        return true;
    }
}
