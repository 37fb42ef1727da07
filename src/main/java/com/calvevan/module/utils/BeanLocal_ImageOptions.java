/*
 * Carries the picker settings in a Serializable bean so they can travel as an Intent extra. Only
 * the photo count and the camera-only flag have getters. The crop and compress flags can be set
 * but are never read back.
 */
package com.calvevan.module.utils;

import java.io.Serializable;

/**
 * 图片选择参数，经Intent传给Act_ImagePicker
 */
public class BeanLocal_ImageOptions implements Serializable {

    private boolean enableCrop;

    private boolean enableCompress;

    /**
     * A value above 1 turns on multiple selection in the picker; the default of 0 gives single
     * selection.
     */
    private int maxPhotoCount;

    private boolean onlyTakePhoto;

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public void setEnableCompress(boolean enableCompress) {
        this.enableCompress = enableCompress;
    }

    public int getMaxPhotoCount() {
        return maxPhotoCount;
    }

    public void setMaxPhotoCount(int maxPhotoCount) {
        this.maxPhotoCount = maxPhotoCount;
    }

    public boolean isOnlyTakePhoto() {
        return onlyTakePhoto;
    }

    public void setOnlyTakePhoto(boolean onlyTakePhoto) {
        this.onlyTakePhoto = onlyTakePhoto;
    }
}
