package com.synelio.app.utils;

public class CacheUtil {
}
