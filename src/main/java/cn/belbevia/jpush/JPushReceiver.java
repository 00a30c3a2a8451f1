/*
 * Overrides no callback, so every JPushMessageReceiver behaviour is inherited unchanged.
 */
package cn.belbevia.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushReceiver extends JPushMessageReceiver {
}
