/*
 * Event kinds carried in AppEvent.type and matched by EventBus subscribers.
 */
package com.lib.custom.event;

/**
 * function:应用内事件类型
 */
public enum AppEventType {
    Login_Success, Login_Failure, System_Close_APP, DownLoad_App_Finish, Comment_Complete_Enter_Main, SMS_Register
}
