/*
 * Stand-in for the TakePhoto library's com.jph.takephoto.model.TResult (the library is not served
 * here): the photo-pick result type passed to Util_Image.ImagePickerCallBack; no caller reads a
 * member of it.
 */
package com.jph.takephoto.model;

public class TResult {
}
