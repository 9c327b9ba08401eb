/*
 * Gives app code the base module's global helpers under this package.
 */
package com.synelio.app.utils;

public class GlobalUtils extends com.synelio.module_base.utils.GlobalUtils {
}
