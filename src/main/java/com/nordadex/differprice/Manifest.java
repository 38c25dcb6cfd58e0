/*
 * Declares the JPush message permission name under the app's package.
 */
package com.nordadex.differprice;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.nordadex.differprice.permission.JPUSH_MESSAGE";
  }
}
