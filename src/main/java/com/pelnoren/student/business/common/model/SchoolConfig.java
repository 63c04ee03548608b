/*
 * Holds school settings as raw string flags read through getters. Either flag may be null, so call
 * equals on the constant when comparing.
 */
package com.pelnoren.student.business.common.model;

/**
 * function:驾校配置
 */
public class SchoolConfig {
    /** "2" 为短信验证码登录 */
    private String loginMethod;
    /** "1" 为注册时可选择驾校 */
    private String isCanChooseSchool;

    public String getLoginMethod() {
        return loginMethod;
    }

    public String getIsCanChooseSchool() {
        return isCanChooseSchool;
    }
}
