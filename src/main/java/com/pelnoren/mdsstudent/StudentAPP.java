/*
 * Application that publishes itself and the global Context in onCreate, before any Activity
 * starts, so static helpers like ToastUtil and PrefsUtil can work. Its static fields hold data
 * that pages share after login.
 */
package com.pelnoren.mdsstudent;

import android.app.Application;

import com.lib.base.util.AppUtil;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.student.business.common.model.SchoolConfig;
import com.pelnoren.student.business.common.model.respond.LoginRespond;

import java.util.List;
import java.util.Map;

/**
 * function:学员端 Application，保存登录后的全局数据
 */
public class StudentAPP extends Application {
    /** 驾校配置，未获取时为 null */
    public static SchoolConfig schoolConfig;
    /** 功能显示控制 */
    public static Map<String, String> viewInfo;
    public static List<Map<String, String>> bannerList;

    private static StudentAPP instance;

    public static StudentAPP getInstance() {
        return instance;
    }

    public static LoginRespond getLoginInfo() {
        // Casts the shared login info, so the LoginManager must have been built with LoginRespond
        // or a subclass. Returns null before login.
        return (LoginRespond) LoginManager.getLoginInfo();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtil.context = this;
    }

    public void exitApp() {
        AppUtil.killApp(getPackageName());
    }
}
