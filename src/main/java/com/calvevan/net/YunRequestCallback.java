/*
 * Receives the parsed response, and anything it throws is caught by YunRequest.onResult.
 */
package com.calvevan.net;

public interface YunRequestCallback {

    void onResult(YunParser parser) throws Exception;

}
