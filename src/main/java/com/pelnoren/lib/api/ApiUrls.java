/*
 * Holds the server URL strings; the action URLs build on interfaceBaseUrl, which static fields
 * allow because they initialize in textual order and it is declared above them.
 */
package com.pelnoren.lib.api;

/**
 * function:API调用url
 */

public class ApiUrls {
    /**
     * 接口调用url基础路径
     */
    public static final String interfaceBaseUrl = "http://host.example/".concat("interface/");

    public static final String mobileBaseUrl = "http://host.example/".concat("mobile/");

    public static final String homeBaseUrl = "http://host.example/".concat("home/");

    /**
     * 校园微网相关接口调用url
     */
    public static final String weSchoolActionUrl = interfaceBaseUrl.concat("weSchoolAction!");

    /**
     * Not final and starts empty, so other code may reassign it at runtime.
     */
    public static String appHost = "";
    /**
     * 客服服务电话
     */
    public static String servicePhone = "02000000000";
    /**
     * 备选服务器地址
     */
    public static final String[] hostCandidates = {
            "http://mirror.example/",
            "http://192.168.8.201:8080/"
    };

    /**
     * 教练接口调用url
     */
    public static final String coachActionUrl = interfaceBaseUrl.concat("coachAction!");
}
