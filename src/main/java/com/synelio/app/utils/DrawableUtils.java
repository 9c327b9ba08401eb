/*
 * Gives app code the base module's drawable helpers under this package.
 */
package com.synelio.app.utils;

public class DrawableUtils extends com.synelio.module_base.utils.DrawableUtils {
}
