/*
 * Marks emoticon codes in text with an absolute text size in dp. A code is a bracketed run of one
 * to six characters without nested brackets, such as "[微笑]". The codes stay text; they are not
 * replaced by images. Null input gives an empty string.
 */
package cn.belbevia.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文字转换：内容里的表情码（如 "[微笑]"）按给定字号显示
 */
public class FaceConversionUtil {

    /**
     * Example: "a[ok]b[]c" matches only "[ok]", because empty brackets and runs over six
     * characters don't match.
     */
    private static final Pattern FACE = Pattern.compile("\\[[^\\[\\]]{1,6}\\]");
    private static final FaceConversionUtil INSTANCE = new FaceConversionUtil();

    public static FaceConversionUtil getInstace() {
        return INSTANCE;
    }

    /**
     * @param sizeDp 表情的字号（dp）
     */
    public SpannableString getExpressionString(Context context, String str, int sizeDp) {
        SpannableString span = new SpannableString(str == null ? "" : str);
        Matcher m = FACE.matcher(span);
        while (m.find()) {
            // true makes the size dp rather than pixels. Exclusive bounds leave text typed at
            // either edge unstyled.
            span.setSpan(new AbsoluteSizeSpan(sizeDp, true), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
