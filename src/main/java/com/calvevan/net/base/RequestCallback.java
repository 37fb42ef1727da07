/*
 * Receives a finished request's result, or the exception that stopped it.
 */
package com.calvevan.net.base;

public interface RequestCallback {

    void onResult(Object result);

    void onFailed(Exception e);

}
