/*
 * Bridges OKRequest results to a YunRequestCallback. Each result is wrapped in a YunParser and
 * handed over, and any exception from parsing or from the callback goes to onFailed. That method
 * prints it and dismisses the shared progress dialog.
 */
package com.calvevan.net;

import android.content.Context;

import com.core.view.dialog.EProgressDialog;
import com.calvevan.net.base.OKRequest;
import com.calvevan.net.base.RequestCallback;

public class YunRequest extends OKRequest implements RequestCallback {

    private YunRequestCallback callback;
    private Context context;

    public YunRequest(Context context) {
        this.context = context;
    }

    public void callback(YunRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object obj) {
        // With no callback set, the result is silently dropped.
        if (callback != null) {
            try {
                callback.onResult(new YunParser(obj));
            } catch (Exception e) {
                onFailed(e);
            }
        }

    }

    @Override
    public void onFailed(Exception e) {
        e.printStackTrace();
        EProgressDialog.getInstance(context).dismiss();
    }

}
