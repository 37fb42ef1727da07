/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.mvp.Presenter (the SDK is not served here): a
 * presenter bound to a context and a caller context, with the hooks its subclass overrides.
 */
package com.kwad.sdk.mvp;

import android.content.Context;

public abstract class Presenter {

    private Context context;
    private Object callerContext;

    public final void bind(Context context, Object callerContext) {
        this.context = context;
        this.callerContext = callerContext;
        onBind();
    }

    protected void onBind() {
    }

    protected void onUnbind() {
    }

    protected void onDestroy() {
    }

    public Object getCallerContext() {
        return callerContext;
    }

    public Context getContext() {
        return context;
    }
}
