/*
 * Contract for a serial connection: create, start, write strings, close, and report size,
 * connection and support.
 */
package com.core.serial;

public interface ISerialManager {

    void create();

    /**
     * 开始串口通讯
     */
    void start();

    /**
     * 关闭串口
     */
    void close();

    /**
     * 写入数据到串口
     *
     * @param SendStr
     */
    boolean write(String SendStr);

    /**
     * 有数据写起，长度自动计算
     *
     * @return
     */
    int size();

    boolean isConnected();

    boolean isSupport();
}
