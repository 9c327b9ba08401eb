/*
 * Gives app code the second-hand module's WeChat share helpers under this package.
 */
package com.synelio.app.utils;

public class WxShareUtils extends com.synelio.module_second_hand.utils.WxShareUtils {
}
