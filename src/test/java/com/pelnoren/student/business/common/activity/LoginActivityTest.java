/*
 * Drives LoginActivity against StubApiServer. The tests cover password and SMS-code login, the
 * update dialog, the forced-comment path, server and network failures, event-bus messages, and the
 * help and register links. They change server state through the inherited stub field, for example
 * its versions, closed flag or codes. They read the app's results through PrefsUtil, StudentAPP
 * statics, XGPushManager.tags and Robolectric shadows.
 */
package com.pelnoren.student.business.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import com.lib.base.util.PrefsUtil;
import com.lib.custom.event.AppEvent;
import com.lib.custom.event.AppEventType;
import com.pelnoren.lib.api.ApiUrls;
import com.pelnoren.lib.api.ErrorCodeMessages;
import com.pelnoren.lib.business.ForgetPasswordActivity;
import com.pelnoren.lib.dialog.UpdateDialog;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.SchoolConfig;
import com.rrxc.mdsstudent.R;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {
    @Test
    public void startsOnLoginScreenWithSavedLogin() {
        // The saved loginName must be in place before launch, because the screen fills the phone
        // field from it at creation.
        PrefsUtil.putString("loginName", "13800000001");
        LoginActivity activity = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof StudentAPP);
        assertEquals("13800000001", activity.etUsername.getText().toString());
        assertEquals("版本 2.1.0", activity.tvAppVersion.getText().toString());
    }

    @Test
    public void passwordLoginKeepsInfoAndOpensMain() throws Exception {
        // After a successful login, the phone number stays saved, the password pref is left empty,
        // and the push tag, view flags and banners are loaded before MainActivity opens.
        next(login("13800000001", "123456"), MainActivity.class);
        assertEquals("13800000001", PrefsUtil.getString("loginName"));
        assertEquals("", PrefsUtil.getString("password"));
        assertTrue(XGPushManager.tags.contains("88_student_android"));
        assertEquals("1", StudentAPP.viewInfo.get("trainCar"));
        assertEquals("安全驾驶", StudentAPP.bannerList.get(0).get("title"));
    }

    @Test
    public void wrongPasswordShowsServerCodeText() throws Exception {
        login("13800000001", "000000");
        // For a wrong password the server answers code 102, and the toast shows ErrorCodeMessages'
        // text for that code.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newerVersionShowsUpdateDialogAndDownloadEndsApp() throws Exception {
        // This student is on app type "0", and the server now reports 3.0.0, so the optional
        // update dialog appears.
        loginWithUpdateOut();
        UpdateDialog dialog = (UpdateDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("最新版本：3.0.0"));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Accepting the update starts a download. The app then records the pref value checked
        // here, clears the password and kills its own process.
        waitFor(() -> "error".equals(PrefsUtil.getString("versionError")));
        assertEquals("", PrefsUtil.getString("password"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void decliningOptionalUpdateGoesOnWithLogin() throws Exception {
        LoginActivity activity = loginWithUpdateOut();
        Button later = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("以后再说", later.getText().toString());
        click(later);
        // Declining the update does not end the login. Because this student is forced to comment
        // first, the next screen is ForceCommentActivity.
        next(activity, ForceCommentActivity.class);
    }

    /** Logs in as 13800000002 (app type "0") once version 3.0.0 is out, and waits for the optional update dialog. */
    private LoginActivity loginWithUpdateOut() throws InterruptedException {
        // The server reads this map on every version request, so the change takes effect for the
        // login that follows.
        stub.versions.get("0").put("version", "3.0.0");
        LoginActivity activity = login("13800000002", "654321");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof UpdateDialog);
        return activity;
    }

    @Test
    public void forcedCommentWaitsForCommentThenOpensMain() throws Exception {
        LoginActivity activity = login("13800000002", "654321");
        next(activity, ForceCommentActivity.class);
        // Only this event moves the login screen on from the forced comment to MainActivity.
        EventBus.getDefault().post(new AppEvent(AppEventType.Comment_Complete_Enter_Main, null));
        next(activity, MainActivity.class);
    }

    @Test
    public void failedRequestsShowCodeText() throws Exception {
        // While closed is set, the server answers every action with code 224.
        stub.closed = true;
        LoginActivity activity = login("13800000001", "123456");
        // showedToast checks every toast shown so far, not only the latest one.
        waitFor(() -> ShadowToast.showedToast("您好，系统处于关闭状态，请联系驾校。"));
        // With the server stopped, the request fails before any code comes back, and the toast
        // shows the call-failure text instead.
        stub.stop();
        click(activity.tvLogin);
        waitFor(() -> "调用失败".equals(ShadowToast.getTextOfLatestToast()));
        // A code with no entry of its own gets the generic data-error text.
        assertEquals("数据错误", ErrorCodeMessages.getErrorMessage("999"));
    }

    @Test
    public void eventsAndBackKey() {
        LoginActivity activity = launch();
        // An SMS_Register event carrying a phone number fills that number into the phone field.
        EventBus.getDefault().post(new AppEvent(AppEventType.SMS_Register, "13800000009"));
        assertEquals("13800000009", activity.etUsername.getText().toString());
        activity.onBackPressed();
        // Back does not finish the screen. It asks for the home screen instead.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void smsCodeLoginCountsDown() throws Exception {
        // With loginMethod '2', the screen swaps the password field for the SMS code row.
        StudentAPP.schoolConfig = new Gson().fromJson("{loginMethod:'2'}", SchoolConfig.class);
        LoginActivity activity = launch();
        assertEquals(View.GONE, activity.etPassword.getVisibility());
        assertEquals(View.VISIBLE, activity.rlSmsCode.getVisibility());
        activity.etUsername.setText("13800000001");
        click(activity.tvGetVerifyCode);
        // The button is disabled once the code request has gone out.
        waitFor(() -> !activity.tvGetVerifyCode.isEnabled());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(1));
        // One second after sending, the label reads 60. After 61 more seconds it resets and the
        // button is enabled again.
        assertEquals("已发送（60）", activity.tvGetVerifyCode.getText().toString());
        looper.idleFor(Duration.ofSeconds(61));
        assertEquals("获取", activity.tvGetVerifyCode.getText().toString());
        assertTrue(activity.tvGetVerifyCode.isEnabled());
        // This is the code the server generated for this phone. The server forgets it after a
        // successful login.
        activity.etVerifyCode.setText(stub.codes.get("13800000001"));
        click(activity.tvLogin);
        next(activity, MainActivity.class);
    }

    @Test
    public void everyFourthUnknownPhoneShowsRegisterHint() throws Exception {
        LoginActivity activity = launch();
        // This phone is not in the server's students, so every attempt fails.
        activity.etUsername.setText("13900000000");
        for (int i = 1; i <= 4; i++) {
            activity.etPassword.setText("123456");
            click(activity.tvLogin);
            // A final copy of i for the lambda.
            int shown = i;
            waitFor(() -> ShadowToast.shownToastCount() == shown);
            // On attempts one to three, the latest dialog is still the progress dialog. Only the
            // fourth failure shows a different dialog, the register hint.
            assertEquals(i == 4, !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        }
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        TextView content = hint.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().endsWith("如未注册，请点击注册。"));
        // Confirming the hint opens RegisterActivity.
        click(hint.findViewById(R.id.tv_ok));
        next(activity, RegisterActivity.class);
    }

    @Test
    public void loginHelpDialsServicePhone() {
        LoginActivity activity = launch();
        click(activity.tvLoginFail);
        // Confirming the help dialog dials ApiUrls.servicePhone.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ApiUrls.servicePhone, dial.getDataString());
    }

    @Test
    public void registerFollowsSchoolConfigAndResultFillsPhone() throws Exception {
        LoginActivity activity = launch();
        click(activity.tvRegister);
        // With no school config, register opens RegisterActivity directly.
        next(activity, RegisterActivity.class);
        click(activity.forgetPassword);
        // Forget-password opens its screen with no intent flags.
        assertEquals(0, next(activity, ForgetPasswordActivity.class).getIntent().getFlags());
        StudentAPP.schoolConfig = new Gson().fromJson("{isCanChooseSchool:'1'}", SchoolConfig.class);
        // With isCanChooseSchool '1', register opens SchoolListActivity for a result with request
        // code 999 instead.
        click(activity.tvRegister);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SchoolListActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(999, request.requestCode);
        // A RESULT_OK answer carrying a phoneNo extra fills that number into the phone field.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("phoneNo", "13800000007"));
        assertEquals("13800000007", activity.etUsername.getText().toString());
    }
}
