/*
 * Two operations for a socket manager: create, and a connection-state query.
 */
package com.core.socket;

public interface ISocketManager
{
    void create();

    boolean isConnected();
}
