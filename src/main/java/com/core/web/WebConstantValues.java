package com.core.web;

/**
 * 网页返回键的处理方式，由网页通过 EJavascript 设置
 */
public class WebConstantValues {
    /**
     * 默认：能后退则后退，否则关闭页面
     */
    public static final int BACK_DEFAULT = 0;
    /**
     * 1：按 BACK_STEP 后退，2：关闭页面，其他：BACK_DEFAULT
     */
    public static int BACK_TYPE = BACK_DEFAULT;
    /**
     * BACK_TYPE 为 1 时 goBackOrForward 的步数，负数为后退
     */
    public static int BACK_STEP = -1;
}
