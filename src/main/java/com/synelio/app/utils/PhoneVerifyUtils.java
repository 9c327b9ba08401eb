/*
 * Gives app code the base module's phone checks under this package.
 */
package com.synelio.app.utils;

public class PhoneVerifyUtils extends com.synelio.module_base.utils.PhoneVerifyUtils {
}
