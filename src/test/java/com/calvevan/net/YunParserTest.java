/*
 * Checks how YunParser reads server replies: success requires both a true flag and the code
 * "200000", a JSON null string comes back as "", and nested objects and arrays can be reached.
 */
package com.calvevan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YunParserTest {

    @Test
    public void successNeedsBothTheFlagAndCode200000() {
        assertTrue(new YunParser("{\"success\":true,\"code\":\"200000\"}").isSuccess());
        assertFalse(new YunParser("{\"success\":true,\"code\":\"400001\"}").isSuccess());
        assertFalse(new YunParser("{\"success\":false,\"code\":\"200000\"}").isSuccess());
    }

    @Test
    public void readsNestedDataAndMapsNullToEmpty() throws Exception {
        YunParser parser = new YunParser("{\"success\":true,\"code\":\"200000\",\"message\":\"ok\","
                + "\"data\":{\"name\":\"a\",\"pic\":null,\"list\":[{\"id\":7}]}}");
        assertEquals("ok", parser.getMsg());
        // The returned object is ignored, yet the getString and getJsonArray calls after it read
        // keys inside "data", so this call moves the parser's lookups into that object.
        parser.getJsonObject("data");
        assertEquals("a", parser.getString("name"));
        // "pic" is null in the JSON and is read as the empty string, not as null or "null".
        assertEquals("", parser.getString("pic"));
        assertEquals(7, parser.getJsonArray("list").getJSONObject(0).getInt("id"));
    }

    @Test
    public void anEmptyNestedObjectOrArrayIsEmpty() {
        assertTrue(new YunParser("{\"data\":{}}").isEmptyJsonObject("data"));
        assertTrue(new YunParser("{\"data\":[]}").isEmptyJsonArray("data"));
        assertFalse(new YunParser("{\"data\":{\"id\":1}}").isEmptyJsonObject("data"));
    }
}
