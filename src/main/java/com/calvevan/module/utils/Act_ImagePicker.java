/*
 * Shows no screen of its own. It starts one system activity to get a picture, waits for its
 * result, passes the outcome to the static callback and then finishes. The options arrive as a
 * serialized BeanLocal_ImageOptions extra and must be present, because onCreate reads them without
 * a null check. Because the callback is a static field, it must be set before this activity
 * starts.
 */
package com.calvevan.module.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.model.TResult;

/**
 * 图片选择页
 * <p>
 * Opens the camera (onlyTakePhoto) or the system image picker, hands the outcome to
 * imagePickerCallBack (set by Util_Image.imageToIntentActivityByCustom) and closes.
 */
public class Act_ImagePicker extends Activity {

    public static final String Extra_Bean_ImageOptions = "Extra_Bean_ImageOptions";

    /**
     * Static, so it outlives any one picker; each use checks it for null first.
     */
    public static Util_Image.ImagePickerCallBack imagePickerCallBack;

    /**
     * The request code matched in onActivityResult; results carrying other codes are ignored.
     */
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the picker is already open and its result still comes back here.
        if (savedInstanceState != null) {
            return;
        }
        BeanLocal_ImageOptions options = (BeanLocal_ImageOptions) getIntent().getSerializableExtra(Extra_Bean_ImageOptions);
        Intent intent;
        if (options.isOnlyTakePhoto()) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Multiple selection is requested only when more than one photo is allowed, so a count
            // of 0 or 1 gives single selection.
            if (options.getMaxPhotoCount() > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            if (imagePickerCallBack != null) {
                imagePickerCallBack.takeFail(new TResult(), "没有可用的图片选择应用");
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (imagePickerCallBack != null) {
            if (resultCode == RESULT_OK) {
                imagePickerCallBack.takeSuccess(new TResult());
            } else {
                // Any result code other than RESULT_OK counts as a cancel, including the user
                // backing out.
                imagePickerCallBack.takeCancel();
            }
        }
        // Finishes in every case, even when no callback is set, so the blank activity does not
        // stay on screen.
        finish();
    }
}
