package com.calvevan.module.suan;

/**
 * One piece of the input of Html2Text, chars[start, end): 0 text, 1 comment, 2 tag, 3 script.
 * Text gives its characters, a line-breaking tag gives a new line, comments and scripts give
 * nothing.
 */
public class Token {
    private int type;
    private char[] chars;
    private int start;
    private int end;
    private boolean preTag;

    public Token(int type, char[] chars, int start, int end, boolean preTag) {
        this.type = type;
        this.chars = chars;
        this.start = start;
        this.end = end;
        this.preTag = preTag;
        if (type == 2) {
            String name = getTagName();
            if ("pre".equals(name)) {
                this.preTag = true;
            } else if ("/pre".equals(name)) {
                this.preTag = false;
            }
        }
    }

    /**
     * Whether the text after this token lies inside a pre element.
     */
    public boolean isPreTag() {
        return preTag;
    }

    public int getLength() {
        return end - start;
    }

    public String getText() {
        switch (type) {
            case 0:
                String text = new String(chars, start, end - start);
                if (!preTag) {
                    text = text.replaceAll("\\s+", " ");
                }
                return text.replace("&nbsp;", " ")
                        .replace("&lt;", "<")
                        .replace("&gt;", ">")
                        .replace("&quot;", "\"")
                        .replace("&amp;", "&");
            case 2:
                String name = getTagName();
                if ("br".equals(name) || "br/".equals(name) || "/p".equals(name) || "/div".equals(name)
                        || "li".equals(name) || "/pre".equals(name)) {
                    return "\n";
                }
                return "";
            default:
                return "";
        }
    }

    /**
     * Lower-case name of a tag token, with a leading '/' for a closing tag, e.g. "<P class=a>" gives "p".
     */
    private String getTagName() {
        String tag = new String(chars, start + 1, end - start - 2).trim().toLowerCase();
        int i = 0;
        while (i < tag.length() && !Character.isWhitespace(tag.charAt(i))) {
            i++;
        }
        return tag.substring(0, i);
    }
}
