/*
 * Toggles a password field between plain and masked text, with the button's selected state meaning
 * plain.
 */
package cn.belbevia.utils;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * 界面小工具
 */
public class MyUIUtils {

    /** 切换密码框的明文/密文显示，按钮的选中状态表示明文 */
    public static void IsShowPassWord(Activity context, View button, EditText editText) {
        boolean show = !button.isSelected();
        button.setSelected(show);
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation changes.
        editText.setSelection(editText.getText().length());
    }
}
