/*
 * Three ways to send a request, each returning an OkHttp Call.
 */
package com.calvevan.net.base;

import okhttp3.Call;

public interface IRequest {

    Call post();

    Call postJson();

    Call get();

}
