package com.core.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CMDUtilsTest {

    /** Output larger than a pipe holds comes back whole, on standard output and on error output. */
    @Test(timeout = 60000)
    public void longOutputIsRead() throws Exception {
        assertEquals(20000, CMDUtils.exec(new String[]{"seq", "20000"}).split("\n").length);
        assertEquals(20000, CMDUtils.exec("seq 20000").split("\n").length);
        File script = File.createTempFile("errors", ".sh");
        Files.write(script.toPath(), "seq 20000 >&2\n".getBytes());
        assertEquals("20000", CMDUtils.exec("sh " + script).split("\n")[19999]);
    }
}
