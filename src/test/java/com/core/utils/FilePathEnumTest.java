/*
 * Checks that after the picture directory is deleted and invalidateDirs is called, FilePathEnum
 * gives back the same path and has recreated both that folder and its qrCode subfolder.
 */
package com.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilePathEnumTest {

    @Test
    public void deletedFolderIsMadeAgainInItsPlace() {
        String picture = FilePathEnum.图片.getAbsolutePath();
        FileUtils.delete(new File(picture));
        // Runs between the delete and the next lookup; the assertions that follow depend on this
        // call coming first.
        FilePathEnum.invalidateDirs();
        assertEquals(picture, FilePathEnum.图片.getAbsolutePath());
        assertTrue(new File(picture, "qrCode").isDirectory());
        assertEquals(new File(picture, "qrCode").getAbsolutePath(), FilePathEnum.二维码图片.getAbsolutePath());
    }
}
