/*
 * Base for serial port managers: holds the port settings, defaulting to 9600 baud, 8 data bits and
 * 1 stop bit with parity and flow control 0, and carries received data and errors to a
 * SerialListener. Subclasses call sendData or sendError, which wrap the value in a Bundle and post
 * it to a Handler; its handleMessage dispatches by message code on the looper of the thread that
 * built the manager. A listener must be set before anything is sent. getFormatCode lays out a code
 * string as numbered two-character pairs.
 */
package com.core.serial;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.core.base.manager.EManager;

/**
 * 串口操作工具
 *
 */
public abstract class MSerialManager extends EManager implements ISerialManager {

    public static final int SERIAL_BAUD_RATE = 9600;
    /**
     * 数据位
     */
    public static final int SERIAL_DATA_BITS = 8;
    /**
     * 停止位
     */
    public static final int SERIAL_STOP_BITS = 1;
    /**
     * 校验位
     */
    public static final int SERIAL_PARITY = 0;
    /**
     * 流控
     */
    public static final int SERIAL_FLOW_CONTROL = 0;

    /**
     * Boxed, but the setters take int, so they never set null.
     */
    private Integer baudRate = SERIAL_BAUD_RATE;
    private Integer dataBits = SERIAL_DATA_BITS;
    private Integer stopBits = SERIAL_STOP_BITS;
    private Integer parity = SERIAL_PARITY;
    private Integer flowControl = SERIAL_FLOW_CONTROL;

    private SerialListener serialListener;

    /**
     * Created with the manager, so the constructing thread must have a looper, such as the main
     * thread.
     */
    private SerialHandler handler = new SerialHandler();

    public MSerialManager(Context context) {
        super(context);
    }

    public Integer getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public Integer getDataBits() {
        return dataBits;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public Integer getStopBits() {
        return stopBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public Integer getParity() {
        return parity;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public Integer getFlowControl() {
        return flowControl;
    }

    public void setFlowControl(int flowControl) {
        this.flowControl = flowControl;
    }

    public SerialListener getSerialListener() {
        return serialListener;
    }

    public void setSerialListener(SerialListener listener) {
        this.serialListener = listener;
    }


    /**
     * One index per two characters, each padded to two digits; e.g. "A1B2C3" gives "下标：01 02 03 "
     * and "指令：A1 B2 C3 ". For odd lengths the last character gets no index.
     */
    public String getFormatCode(String code) {
        StringBuilder builderNum = new StringBuilder();
        for (int i = 0; i < code.length() / 2; i++) {
            if (i < 9) {
                builderNum.append("0" + (i + 1));
            } else {
                builderNum.append((i + 1));
            }
        }
        // The regex puts a space after each two-character group so indexes line up with the code
        // pairs.
        return "下标：" + builderNum.toString().replaceAll("(.{2})", "$1 ") +
                "\n指令：" + code.replaceAll("(.{2})", "$1 ");
    }

    protected void sendError(Exception e) {
        Bundle data = new Bundle();
        // The exception travels as a Serializable in the Bundle and is cast back in handleMessage.
        data.putSerializable(SerialHandler.SERIAL_ERROR, e);
        sendMessage(SerialHandler.SERIAL_CODE_ERROR, data);
    }

    protected void sendData(String value) {
        Bundle data = new Bundle();
        data.putString(SerialHandler.SERIAL_DATA, value);
        sendMessage(SerialHandler.SERIAL_CODE_DATA, data);
    }

    protected void sendMessage(int what, Bundle bundle) {
        // Taken from the message pool rather than newly allocated.
        Message message = Message.obtain();
        message.what = what;
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public class SerialHandler extends Handler {

        public static final int SERIAL_CODE_ERROR = 0x0222;
        public static final int SERIAL_CODE_DATA = 0x0111;

        public static final String SERIAL_ERROR = "error";
        public static final String SERIAL_DATA = "data";

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();

            // Codes other than the two below are ignored.
            switch (msg.what) {
                case SERIAL_CODE_ERROR:
                    Exception e = (Exception) data.getSerializable(SERIAL_ERROR);
                    // The listener is read as each message is handled, so one set later still gets
                    // messages already queued.
                    getSerialListener().onSerialError(e);
                    break;
                case SERIAL_CODE_DATA:
                    String value = data.getString(SERIAL_DATA);
                    getSerialListener().onSerialReceive(value);
                    break;
            }
        }
    }
}
