/*
 * Main page after login. It sets its layout through BaseActivity, which adds a title bar above it,
 * and uses itself as the click listener for three items, opening the matching page for each.
 */
package com.pelnoren.student.business.common.activity;

import android.os.Bundle;
import android.view.View;

import com.lib.base.app.view.BaseActivity;
import com.pelnoren.lib.business.AboutBaseActivity;
import com.pelnoren.lib.business.ModifyPasswordActivity;
import com.rrxc.mdsstudent.R;

/**
 * 对应 R.layout.activity_main
 * 功能列表：登录后的主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById. BaseActivity inflates the layout into its wrapper, so the
        // ids are found there.
        setContentView(R.layout.activity_main);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.tv_modify_password).setOnClickListener(this);
        findViewById(R.id.tv_jianyi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about:
                // The about page is started through AboutBaseActivity.createIntent with
                // AboutActivity and "0", rather than through openActivity, which sends a bare
                // Intent.
                startActivity(AboutBaseActivity.createIntent(this, AboutActivity.class, "0"));
                break;
            case R.id.tv_modify_password:
                openActivity(ModifyPasswordActivity.class);
                break;
            case R.id.tv_jianyi:
                openActivity(JianYiActivity.class);
                break;
        }
    }
}
