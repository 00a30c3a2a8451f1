/*
 * Stand-in for EaseUI's EaseChatRowPresenter: what draws one custom chat row. The stand-in chat
 * screen draws every row itself, so this is only the type.
 */
package com.hyphenate.easeui.widget.presenter;

public abstract class EaseChatRowPresenter {
}
