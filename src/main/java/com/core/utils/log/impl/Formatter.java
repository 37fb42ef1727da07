/*
 * Pretty-prints a JSON-like string by inserting newlines and tabs around brackets and commas,
 * working character by character without parsing. Brackets and commas inside quoted values are
 * indented the same way. format calls toString on its argument before scanning.
 */
package com.core.utils.log.impl;

import com.core.utils.log.formatter.MFormatter;

public class Formatter extends MFormatter {

    @Override
    public String format(Object o) {
        return getInfo(o.toString());
    }

    //转换成JSON格式
    private String getInfo(String message) {
        // Level starts at 1 so content directly inside the outermost bracket gets one tab.
        StringBuilder builder = new StringBuilder(message.trim());
        // 当前缩进层级
        int level = 1;
        int lastIndex;
        // Each branch leaves lastIndex on the last character it inserted or inspected, so scanning
        // resumes after the added newline and tabs.
        for (int i = 0; i < builder.length(); i = lastIndex + 1) {
            // Example "{\"a\":1}": a newline and one tab follow "{", and at "}" a newline goes
            // before it with no tab, giving "{\n\t\"a\":1\n}".
            if ("{".equals("" + builder.charAt(i)) || "[".equals("" + builder.charAt(i))) {
                i++;
                builder.insert(i, "\n");
                lastIndex = i;
                for (int j = 0; j < level; j++) {
                    lastIndex++;
                    builder.insert(lastIndex, "\t");
                }
                level++;
            } else if (",".equals("" + builder.charAt(i))) {
                i++;
                builder.insert(i, "\n");
                lastIndex = i;
                for (int j = 0; j < level - 1; j++) {
                    lastIndex++;
                    builder.insert(lastIndex, "\t");
                }
            } else if ("}".equals("" + builder.charAt(i)) || "]".equals("" + builder.charAt(i))) {
                // The newline goes before the bracket and the level-2 tabs between them; lastIndex
                // ends on the bracket itself.
                lastIndex = i + 1;
                builder.insert(i, "\n");
                for (int j = 0; j < level - 2; j++) {
                    builder.insert(lastIndex, "\t");
                    lastIndex++;
                }
                level--;
            } else {
                lastIndex = i;
            }
        }
        return builder.toString();
    }
}
