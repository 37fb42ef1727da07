package com.calvevan;

import server.AppServer;

/** Starts the server replacement (stubs/server) on the port that surefire points Url.HOST at. */
public final class TestServer {

    private TestServer() {
    }

    /** A running server with the state of a fresh install. */
    public static void fresh() {
        AppServer.start(Integer.getInteger("server.port", 18765));
        AppServer.reset();
    }
}
