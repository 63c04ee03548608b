/*
 * Logs in once with the phone and password system properties, each empty when unset. It prints the
 * login screen's version label and the phone, then waits for either a toast or a started activity
 * and prints which one came.
 */
package com.pelnoren.student.business.common.activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the stub server, the launcher activity, a login with -Dphone and -Dpassword, and where the app
 * lands. Not a test: surefire runs it only when asked with -Dtest=StartExample.
 */
public class StartExample extends AppTestCase {
    @Test
    public void run() throws InterruptedException {
        LoginActivity activity = login(System.getProperty("phone", ""), System.getProperty("password", ""));
        System.out.println("登录界面: " + activity.tvAppVersion.getText());
        System.out.println("手机号: " + activity.etUsername.getText() + "，点击「" + activity.tvLogin.getText() + "」");
        // waitFor fails the run if neither a toast nor a screen change comes within about ten
        // seconds.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // The toast is checked first, so when both happened the toast is the one printed.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("提示: " + ShadowToast.getTextOfLatestToast());
        } else {
            System.out.println("进入: " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
