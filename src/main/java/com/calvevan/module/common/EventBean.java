/*
 * Holds one action string, set only in the constructor; there is no setter.
 */
package com.calvevan.module.common;

/**
 * EventBus事件，action见Constant
 */
public class EventBean {

    private String action;

    public EventBean(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
