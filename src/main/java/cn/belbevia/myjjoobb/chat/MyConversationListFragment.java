/*
 * Subclass of the EaseUI conversation list that adds no behaviour.
 */
package cn.belbevia.myjjoobb.chat;

import com.hyphenate.easeui.ui.EaseConversationListFragment;

public class MyConversationListFragment extends EaseConversationListFragment {
}
