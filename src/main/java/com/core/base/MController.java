/*
 * Three setup hooks, each allowed to throw any exception.
 */
package com.core.base;

public interface MController {
    void initView() throws Exception;
    void initData() throws Exception;
    void initTitleBar() throws Exception;

}
