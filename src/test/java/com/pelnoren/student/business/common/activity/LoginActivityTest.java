package com.pelnoren.student.business.common.activity;

import com.lib.base.util.PrefsUtil;
import com.pelnoren.mdsstudent.StudentAPP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestCase {
    @Test
    public void startsOnLoginScreenWithSavedLogin() {
        PrefsUtil.putString("loginName", "13800000001");
        LoginActivity activity = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof StudentAPP);
        assertEquals("13800000001", activity.etUsername.getText().toString());
        assertEquals("版本 2.1.0", activity.tvAppVersion.getText().toString());
    }
}
