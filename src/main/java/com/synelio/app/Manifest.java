/*
 * Exposes one custom permission name as a string constant.
 */
package com.synelio.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.synelio.app.permission.JPUSH_MESSAGE";
  }
}
