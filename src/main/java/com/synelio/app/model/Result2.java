package com.synelio.app.model;

import com.synelio.module_base.model.BaseResult;

/**
 * A server answer read by the app's own goods filter.
 */
public class Result2<T> extends BaseResult<T> {
}
