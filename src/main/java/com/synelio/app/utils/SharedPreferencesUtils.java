/*
 * Gives app code the base module's preference helpers under this package.
 */
package com.synelio.app.utils;

public class SharedPreferencesUtils extends com.synelio.module_base.utils.SharedPreferencesUtils {
}
