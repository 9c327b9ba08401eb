package com.synelio.app.utils;

public class TextUtils extends com.synelio.module_base.utils.TextUtils {
}
