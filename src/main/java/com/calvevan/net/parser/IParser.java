/*
 * Declares key-based getters that read a string, an integer or a boolean.
 */
package com.calvevan.net.parser;

public interface IParser {
    String getString(String key);

    Integer getInt(String key);

    Boolean getBoolean(String key);
}
