/*
 * Checks that EDB writes and reads back a boxed Integer field declared with addInteger and no
 * default value. The schema is declared with addText and addInteger and fixed with build("rows")
 * before create opens rows.db at version 1; a row is then inserted and read back as a Row.
 */
package com.jalvelia.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MDBTest {

    public static class Row {
        private String name;
        private Integer count;
    }

    @Test
    public void integerFieldWithNoDefaultIsRead() {
        EDB<Row> db = new EDB<>(RuntimeEnvironment.getApplication());
        db.addText("name").addInteger("count").build("rows");
        db.create("rows.db", 1);
        Row row = new Row();
        row.name = "a";
        row.count = 3;
        db.insert("rows", "name", row);
        // The read value must be exactly 3 as an Integer, not null and not a different type.
        assertEquals(Integer.valueOf(3), db.query("rows", Row.class).get(0).count);
    }
}
