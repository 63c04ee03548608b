/*
 * Immutable event for EventBus whose data type depends on type: for example a File for
 * DownLoad_App_Finish, or a code String for Login_Failure.
 */
package com.lib.custom.event;

/**
 * function:通过 EventBus 发送的应用内事件
 */
public class AppEvent {
    public final AppEventType type;
    public final Object data;

    public AppEvent(AppEventType type, Object data) {
        this.type = type;
        this.data = data;
    }
}
