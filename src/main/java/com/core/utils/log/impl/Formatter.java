package com.core.utils.log.impl;

import com.core.utils.log.formatter.MFormatter;

public class Formatter extends MFormatter {

    @Override
    public String format(Object o) {
        // A null argument fails here, but ELog.o passes only non-empty strings.
        return getInfo(o.toString());
    }

    //转换成JSON格式
    private String getInfo(String message) {
        // Scans raw characters only, so brackets and commas inside quoted strings also start new
        // lines.
        StringBuilder message2 = new StringBuilder(message.trim());
        // 当前缩进层级
        int xTimes = 1;
        int tempI;
        // Each branch leaves tempI on the last character it inserted or inspected, so scanning
        // resumes after the added newline and tabs.
        for (int i = 0; i < message2.length(); i = tempI + 1) {
            if ("{".equals("" + message2.charAt(i)) || "[".equals("" + message2.charAt(i))) {
                i++;
                message2.insert(i, "\n");
                tempI = i;
                for (int j = 0; j < xTimes; j++) {
                    tempI++;
                    message2.insert(tempI, "\t");
                }
                xTimes++;
            } else if (",".equals("" + message2.charAt(i))) {
                i++;
                message2.insert(i, "\n");
                tempI = i;
                for (int j = 0; j < xTimes - 1; j++) {
                    tempI++;
                    message2.insert(tempI, "\t");
                }
            } else if ("}".equals("" + message2.charAt(i)) || "]".equals("" + message2.charAt(i))) {
                // The newline goes before the closing bracket, one level shallower than the
                // contents. For example, {"a":1} becomes "{\n\t"a":1\n}".
                tempI = i + 1;
                message2.insert(i, "\n");
                for (int j = 0; j < xTimes - 2; j++) {
                    message2.insert(tempI, "\t");
                    tempI++;
                }
                xTimes--;
            } else {
                tempI = i;
            }
        }
        return message2.toString();
    }
}
