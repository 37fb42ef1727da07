/*
 * Socket manager base that stores the connection flag itself and leaves create to subclasses;
 * isConnected returns what setConnected last stored, and false before any call.
 */
package com.core.socket;

import android.content.Context;

import com.core.base.manager.EManager;

public abstract class MSocketManager extends EManager implements ISocketManager
{
    private boolean isConnected;

    public MSocketManager(Context context)
    {
        super(context);
    }

    @Override
    public boolean isConnected()
    {
        return isConnected;
    }

    public void setConnected(boolean connected)
    {
        isConnected = connected;
    }
}
