/*
 * Returns replaceObj when ObjectUtils judges the object empty, otherwise the object.
 */
package com.core.utils;

import com.blankj.utilcode.util.ObjectUtils;

public class Util_Empty {

    public static Object isEmptyToReplace(Object object, Object replaceObj) {
        return ObjectUtils.isEmpty(object) ? replaceObj : object;
    }
}
