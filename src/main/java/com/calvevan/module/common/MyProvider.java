/*
 * Empty FileProvider subclass, inheriting its content-URI file sharing unchanged.
 */
package com.calvevan.module.common;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider{
}
