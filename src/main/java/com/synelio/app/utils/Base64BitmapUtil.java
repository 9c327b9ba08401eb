package com.synelio.app.utils;

public class Base64BitmapUtil {
}
