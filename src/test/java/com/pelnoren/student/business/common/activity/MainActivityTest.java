/*
 * Starts each test at MainActivity after a real login against StubApiServer and exercises its
 * three entries: the password change, suggestions and the about page. open clicks an entry by view
 * id and waits for the screen it asks for. Password changes and suggestions are checked on the
 * server side through the inherited stub field, reading the student's stored password or recorded
 * suggestions.
 */
package com.pelnoren.student.business.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.base.util.PrefsUtil;
import com.pelnoren.lib.business.ModifyPasswordActivity;
import com.pelnoren.stub.StubApiServer;
import com.rrxc.mdsstudent.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {
    /**
     * Clicks the entry, then waits until MainActivity asks for the given screen and starts it.
     */
    private <T extends Activity> T open(MainActivity main, int entry, Class<T> screen) throws InterruptedException {
        click(main.findViewById(entry));
        return next(main, screen);
    }

    /**
     * Logs in, opens the password screen, fills its three fields and submits them. It returns
     * without waiting for the answer.
     */
    private ModifyPasswordActivity changePassword(String oldPassword, String newPassword, String confirm)
            throws InterruptedException {
        ModifyPasswordActivity activity = open(mainScreen(), R.id.tv_modify_password, ModifyPasswordActivity.class);
        ((EditText) activity.findViewById(R.id.et_oldPassword)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.et_newPassword1)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.et_newPassword2)).setText(confirm);
        click(activity.findViewById(R.id.tv_confirm_modify));
        return activity;
    }

    @Test
    public void changedPasswordIsTheOneLaterLoginTakes() throws Exception {
        ModifyPasswordActivity activity = changePassword("123456", "abcdef", "abcdef");
        // The screen finishes only after the server accepts the change.
        waitFor(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsUtil.getString("password"));
        // The server keeps the new password in memory, so a fresh login succeeds only with it.
        next(login("13800000001", "abcdef"), MainActivity.class);
    }

    @Test
    public void mismatchedConfirmIsRefusedBeforeRequest() throws Exception {
        ModifyPasswordActivity activity = changePassword("123456", "abcdef", "abcdeg");
        // The mismatch is flagged on the confirm field.
        assertEquals("两次密码不一致", ((EditText) activity.findViewById(R.id.et_newPassword2)).getError().toString());
        // The pause gives any request that did go out time to arrive, so the unchanged stored
        // password proves none was sent.
        Thread.sleep(200);
        assertEquals("123456", stub.students.get("13800000001").password);
    }

    @Test
    public void wrongOldPasswordShowsServerCodeText() throws Exception {
        changePassword("000000", "abcdef", "abcdef");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void suggestionsReachServerWithAnonymousFlag() throws Exception {
        StubApiServer.Student student = stub.students.get("13800000001");
        MainActivity main = mainScreen();
        // The check starts unticked. One click makes the submission real-name, and a second click
        // sets it back to anonymous.
        for (boolean realName : new boolean[] {true, false}) {
            JianYiActivity activity = open(main, R.id.tv_jianyi, JianYiActivity.class);
            ((EditText) activity.findViewById(R.id.et_suggest_content)).setText("教练迟到");
            click(activity.findViewById(R.id.real_name_commit_check));
            if (!realName) {
                click(activity.findViewById(R.id.real_name_commit_check));
            }
            click(activity.findViewById(R.id.tv_suggest_commit));
            // Submitting asks for confirmation first, and only the positive button sends the
            // suggestion.
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            next(activity, SuggestionResultActivity.class);
            // The server appends each suggestion, so the last entry is the one this round sent.
            Map<String, String> sent = student.suggestions.get(student.suggestions.size() - 1);
            assertEquals(realName ? "0" : "1", sent.get("anonymous"));
            assertEquals("教练迟到", sent.get("content"));
        }
    }

    @Test
    public void emptySuggestionIsNotSent() throws Exception {
        JianYiActivity activity = open(mainScreen(), R.id.tv_jianyi, JianYiActivity.class);
        click(activity.findViewById(R.id.tv_suggest_commit));
        assertEquals(activity.getString(R.string.suggest_content_null), ShadowToast.getTextOfLatestToast());
        // An empty text is refused with a toast, before any confirmation dialog is shown.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aboutPageShowsVersionQrCodeUpdateAndCopiesLink() throws Exception {
        MainActivity main = mainScreen();
        AboutActivity about = open(main, R.id.tv_about, AboutActivity.class);
        // MainActivity passes the student's app type "0" to the about page.
        assertEquals("0", about.getIntent().getStringExtra("appType"));
        assertEquals("驾校学员 V 2.1.0", ((TextView) about.findViewById(R.id.tv_version_info)).getText().toString());
        assertTrue(((ImageView) about.findViewById(R.id.iv_qr)).getDrawable() instanceof BitmapDrawable);
        // The wait and idle let the version check answer. With 2.1.0 on both sides, the update row
        // stays hidden.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, about.findViewById(R.id.ll_app_update).getVisibility());

        // A newer 2.2.0 on the server makes a freshly opened about page show the update row.
        stub.versions.get("0").put("version", "2.2.0");
        AboutActivity newer = open(main, R.id.tv_about, AboutActivity.class);
        waitFor(() -> newer.findViewById(R.id.ll_app_update).getVisibility() == View.VISIBLE);
        click(newer.findViewById(R.id.tv_update));
        File apk = new File(newer.getCacheDir(), "update.apk");
        // Tapping update downloads the package into the cache as update.apk.
        waitFor(apk::exists);

        click(newer.findViewById(R.id.ll_copy_link));
        ClipboardManager clipboard = newer.getSystemService(ClipboardManager.class);
        // The copied link names host.example, so it is not built from ApiUrls.appHost, which
        // points at the test server.
        assertEquals("http://host.example/mobile/download?appType=0", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainOpensItsThreeScreens() throws Exception {
        MainActivity main = mainScreen();
        open(main, R.id.tv_about, AboutActivity.class);
        // The password screen's title bar reads 修改密码.
        assertEquals("修改密码", open(main, R.id.tv_modify_password, ModifyPasswordActivity.class).getTitleBar().getText());
        open(main, R.id.tv_jianyi, JianYiActivity.class);
    }
}
