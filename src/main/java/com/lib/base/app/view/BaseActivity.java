/*
 * Base activity that can wrap each layout under a TitleBar and can register with the default
 * EventBus for its lifetime. It also lazily provides a main-thread Handler whose messages are
 * forwarded to handleMessage. Subclasses tune it by overriding the three boolean hooks. These are
 * read in onCreate, onDestroy and setContentView, so they must return the same value every time.
 */
package com.lib.base.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;

import com.lib.base.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * function:页面基类：标题栏、EventBus 注册、消息处理
 */
public class BaseActivity extends Activity {
    /**
     * Null until setContentView runs with hasTitleBar() true, and it stays null otherwise, so
     * getTitleBar can return null.
     */
    private TitleBar titleBar;
    private Handler handler;

    /** 是否在内容上方显示标题栏 */
    protected boolean hasTitleBar() {
        return true;
    }

    /** 是否注册 EventBus（子类需有 onEvent 方法） */
    protected boolean useEventBus() {
        return false;
    }

    /** 是否以页面名称作为默认标题 */
    protected boolean useDefaultSetting() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy. useEventBus must return the same value as it did in
        // onCreate, or the register and unregister calls will not pair up.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!hasTitleBar()) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        if (useDefaultSetting()) {
            // getTitle() is the activity's label unless a subclass changed it before calling
            // setContentView.
            titleBar.setTitleText(getTitle().toString());
        }
        root.addView(titleBar);
        // Inflating with root as the parent attaches the layout below the title bar inside the
        // vertical LinearLayout, so findViewById still finds its views.
        getLayoutInflater().inflate(layoutResID, root);
        super.setContentView(root);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public Activity getActivityContext() {
        return this;
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void showTip(String text) {
        ToastUtil.showShort(text);
    }

    public Handler getHandler() {
        // Created on the first call and reused afterwards. Because it is bound to the main looper,
        // handleMessage always runs on the UI thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    BaseActivity.this.handleMessage(msg);
                }
            };
        }
        return handler;
    }

    public void handleMessage(Message msg) {
    }

    /**
     * Only messages sent through the handler from getHandler() reach this activity's
     * handleMessage; any other handler processes them itself.
     */
    public void sendMessageDelayed(Handler handler, int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }
}
