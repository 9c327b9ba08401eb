/*
 * Gives app code the base module's general helpers under this package.
 */
package com.synelio.app.utils;

public class Util extends com.synelio.module_base.utils.Util {
}
