/*
 * Gives app code the base module's toast helpers under this package.
 */
package com.synelio.app.utils;

public class ToastUtils extends com.synelio.module_base.utils.ToastUtils {
}
