package cn.belbevia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 匿名吐槽发表界面的工具栏和表情面板（图片、话题、花名按钮），与动态发表界面的同一种
 */
public class VomitPublicChatFace extends PublicationChatFaceRelativeLayout {

    public VomitPublicChatFace(Context context) {
        super(context);
    }

    public VomitPublicChatFace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
