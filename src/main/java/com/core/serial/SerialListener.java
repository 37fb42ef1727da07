package com.core.serial;

/**
 * Both callbacks run on the thread whose Looper backs the manager's SerialHandler.
 */
public interface SerialListener {

    /**
     * 串口异常
     * @param e
     */
    void onSerialError(Exception e);


    /**
     * 串口接收数据
     *
     * @param data
     */
    void onSerialReceive(String data);

}
