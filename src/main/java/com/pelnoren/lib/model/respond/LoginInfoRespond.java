package com.pelnoren.lib.model.respond;

/**
 * function:登录返回的公共部分
 */
public class LoginInfoRespond extends BaseRespond {
    /** 为 null 时登录后不检查版本 */
    public VersionInfoRespond appVersionInfo;
}
