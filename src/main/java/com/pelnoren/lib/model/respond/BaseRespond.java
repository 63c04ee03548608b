/*
 * Common fields that Gson fills in every response. BaseRequest passes message on to failure
 * listeners.
 */
package com.pelnoren.lib.model.respond;

/**
 * function:接口返回的公共部分，code 为 "0" 时调用成功
 */
public class BaseRespond {
    public String code;
    public String message;
}
