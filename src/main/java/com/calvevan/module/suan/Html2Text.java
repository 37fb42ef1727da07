/*
 * Splits an HTML string into consecutive tokens and joins the text of each token. html2text starts
 * at position 0, asks parse for the token there, appends its text and moves forward by its length.
 * It repeats until parse returns null at the end of the input, passing each token's preTag value
 * into the next parse call.
 */
package com.calvevan.module.suan;

public class Html2Text {
    public static String html2text(String content) {
        StringBuffer buffer = new StringBuffer(content.length());
        char[] chars = content.toCharArray();
        int pos = 0;
        boolean preTag = false;
        while (true) {
            Token token = parse(chars, pos, preTag);
            if (token == null) {
                break;
            }
            preTag = token.isPreTag();
            buffer.append(token.getText());
            pos += token.getLength();
        }
        return buffer.toString();
    }

    // token 类型：0 文本，1 注释，2 标签，3 脚本
    private static Token parse(char[] chars, int pos, boolean preTag) {
        if (pos >= chars.length) {
            return null;
        }
        // A '<' with no later '>' makes the rest of the input plain text; for example, a<b>c
        // parses as text a, tag <b> and text c.
        if (chars[pos] == '<') {
            int nowPos = pos + 1;
            int lastPos = indexOf(chars, nowPos, '>');
            if (lastPos == -1) {
                return new Token(0, chars, pos, chars.length, preTag);
            }
            String str = new String(chars, pos, lastPos - pos + 1);
            // A comment runs through the first --> after the '<', and an unclosed one runs to the
            // end of the input.
            if (str.startsWith("<!--")) {
                int endPos = indexOf(chars, nowPos, "-->");
                if (endPos == -1) {
                    return new Token(1, chars, pos, chars.length, preTag);
                }
                return new Token(1, chars, pos, endPos + 3, preTag);
            } else if (str.toLowerCase().startsWith("<script")) {
                int endPos = indexOf(chars, nowPos, "</script>");
                if (endPos == -1) {
                    return new Token(3, chars, pos, chars.length, preTag);
                }
                return new Token(3, chars, pos, endPos + 9, preTag);
            } else {
                return new Token(2, chars, pos, pos + str.length(), preTag);
            }
        } else {
            int nowPos = pos + 1;
            int lastPos = indexOf(chars, nowPos, '<');
            if (lastPos == -1) {
                return new Token(0, chars, pos, chars.length, preTag);
            }
            // Text runs up to, but not including, the next '<'.
            return new Token(0, chars, pos, lastPos, preTag);
        }
    }

    /**
     * Tries each start position from sourceOffset and returns the first one where every target
     * character matches, or -1.
     */
    private static int indexOf(char[] source, int sourceOffset, String target) {
        char[] targetChars = target.toCharArray();
        for (int i = sourceOffset; i < source.length - targetChars.length; i++) {
            int flag = 1;
            for (int x = 0; x < targetChars.length; x++) {
                if (source[i + x] != targetChars[x]) {
                    flag = 0;
                    break;
                }
            }
            if (flag == 1) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOf(char[] source, int sourceOffset, char target) {
        for (int i = sourceOffset; i < source.length; i++) {
            if (source[i] == target) {
                return i;
            }
        }
        return -1;
    }
}
