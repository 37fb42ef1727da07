/*
 * Two custom permission names kept as string constants under a nested permission class.
 */
package com.calvevan;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST="com.calvevan.permission.KW_SDK_BROADCAST";
    public static final String TT_PANGOLIN="com.calvevan.openadsdk.permission.TT_PANGOLIN";
  }
}
