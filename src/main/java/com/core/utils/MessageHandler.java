/*
 * Handler that adds int-keyed send shortcuts.
 */
package com.core.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 在创建它的线程（需有 Looper）上处理消息，子类重写 handleMessage
 */
public class MessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    public void sendMessage(int what) {
        sendEmptyMessage(what);
    }

    public void sendMessage(int what, Bundle data) {
        // obtainMessage reuses a pooled Message already targeted at this handler; the send result
        // is discarded.
        Message message = obtainMessage(what);
        message.setData(data);
        sendMessage(message);
    }
}
