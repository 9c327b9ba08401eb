/*
 * Runtime-retained marker annotation for methods only; with no elements, code can only test
 * whether a method carries it.
 */
package com.synelio.module_second_hand.api.upload.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface UpLoadFileType {
}
