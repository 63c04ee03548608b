/*
 * Every test gets a new StubApiServer on a free local port, a reset of app statics, and teardown
 * of each activity it started. Tests chain the helpers. login fills and submits the form on a
 * fresh LoginActivity. next waits until an activity asks for another screen, then starts that
 * screen through start. waitFor polls a condition while draining the main looper, so answers
 * posted there get handled. mainScreen joins these into one call that ends on MainActivity.
 */
package com.pelnoren.student.business.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelnoren.lib.api.ApiUrls;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.lib.manager.VersionManager;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.stub.StubApiServer;
import com.tencent.android.tpush.XGPushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server for each test and drives the app from its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Replaced before every test, so a test may edit its students, versions, codes or closed flag
     * without touching other tests.
     */
    protected StubApiServer stub;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startStub() throws Exception {
        stub = new StubApiServer();
        // Must be set before any activity starts, because the server's port changes with every
        // run.
        ApiUrls.appHost = stub.url();
        // These statics outlive a test in the same JVM. Without this reset, one test's school
        // config, push tags, saved login or version state would change the next test's screens.
        StudentAPP.schoolConfig = null;
        XGPushManager.tags.clear();
        LoginManager.clearLoginInfo();
        VersionManager.getInstance().release();
    }

    @After
    public void stopStub() {
        for (ActivityController<?> controller : controllers) {
            // Runs each started activity through its remaining lifecycle so that none outlives the
            // test.
            controller.pause().stop().destroy();
        }
        stub.stop();
    }

    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are ready when
        // this returns.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected LoginActivity launch() {
        return start(LoginActivity.class, null);
    }

    /** Waits until {@code from} asks for another activity, then starts the one it asked for last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        // peek leaves the intent queued, so the get below still finds it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return start(expected, intent);
    }

    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of 20 ms, about ten seconds. Each round idles the main looper so
        // callbacks posted to it run. On timeout the assert below fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected void click(View view) {
        view.performClick();
        // Lets the work the click posted, such as showing a dialog, run before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the login screen and submits the password form. */
    protected LoginActivity login(String phone, String password) {
        LoginActivity activity = launch();
        activity.etUsername.setText(phone);
        activity.etPassword.setText(password);
        click(activity.tvLogin);
        return activity;
    }

    protected MainActivity mainScreen() throws InterruptedException {
        // This phone and password lead straight to MainActivity, as
        // passwordLoginKeepsInfoAndOpensMain shows.
        return next(login("13800000001", "123456"), MainActivity.class);
    }
}
