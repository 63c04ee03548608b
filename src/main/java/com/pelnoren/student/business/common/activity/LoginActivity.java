/*
 * Login screen for the student app, covering password or SMS-code login, registration, version
 * checks and the hand-off to MainActivity. Clicks arrive through the injected onClick, and doLogin
 * validates the input before passing it to LoginManager, while onEvent reacts to Login_Success,
 * Login_Failure and related AppEvents. A Login_Success runs a chain: an optional version check,
 * then an optional forced-comment check, then loadViewInfo and loadBanners, which store their
 * results in StudentAPP statics before MainActivity opens and this activity finishes. Failures
 * along that chain still open MainActivity; the update, countdown and failure-count state lives in
 * fields that the callbacks share.
 */
package com.pelnoren.student.business.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.api.ApiUrls;
import com.pelnoren.lib.business.ForgetPasswordActivity;
import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.dialog.UpdateDialog;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.lib.manager.VersionManager;
import com.pelnoren.lib.model.respond.VersionInfoRespond;
import com.pelnoren.lib.net.OnFailureListener;
import com.pelnoren.lib.net.OnSuccessListener;
import com.pelnoren.lib.net.VerifyCodeRequest;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.BannerInfoResult;
import com.pelnoren.student.business.common.model.ViewInfoResult;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.pelnoren.student.business.common.request.BannerRequest;
import com.pelnoren.student.business.common.request.BookingListRequest;
import com.pelnoren.student.business.common.request.ViewInfoRequest;
import com.pelnoren.student.business.traincar.respond.BookingListRespond;
import com.lib.ab.util.AppInfoUtil;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.AppUtil;
import com.lib.base.util.CheckUtil;
import com.lib.base.util.PrefsUtil;
import com.lib.base.util.ToastUtil;
import com.lib.base.util.ValidateUtil;
import com.lib.custom.event.AppEvent;
import com.lib.custom.event.AppEventType;
import com.rrxc.mdsstudent.R;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 对应 R.layout.activity_login
 * 功能列表：驾校学员模块的登陆界面
 */
public class LoginActivity extends BaseActivity {

    private boolean autoRegister = false;
    // 已选择立即更新
    private boolean updateStarted = false;
    // 验证码获取倒计时
    private int countdown = 60;

    /**
     * Set in updateRegisterVisibility from the school config, and it decides which inputs doLogin
     * checks. It keeps its last value when schoolConfig is null, which is false on first use.
     */
    private boolean smsLogin;

    @InjectView(R.id.iv_logo)
    ImageView ivLogo;
    @InjectView(R.id.et_username)
    EditText etUsername;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.tv_forget_password)
    TextView forgetPassword;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.tv_app_version)
    TextView tvAppVersion;
    @InjectView(R.id.tv_login_fail)
    TextView tvLoginFail;
    @InjectView(R.id.tv_register)
    TextView tvRegister;
    @InjectView(R.id.et_verify_code)
    EditText etVerifyCode;
    @InjectView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @InjectView(R.id.rl_sms_code)
    RelativeLayout rlSmsCode;

    private ConfirmDialog loginDialog;

    /**
     * Loads the feature display settings for the logged-in student into StudentAPP.viewInfo, then
     * chains to loadBanners on success. On failure it skips the banners and opens MainActivity
     * directly, and viewInfo keeps whatever it held before.
     */
    private void loadViewInfo(){
        ViewInfoRequest request = new ViewInfoRequest(this);
        request.setStudentId(StudentAPP.getLoginInfo().getStudentId());
        request.setShowLoading(false);
        request.setOnSuccessListener(new OnSuccessListener<ViewInfoResult>() {
            @Override
            public void onSuccess(ViewInfoResult response) {
                StudentAPP.viewInfo = response.getViewInfo();
                loadBanners();
            }
        });
        request.setOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(String code, String message) {
                Log.e("LoginActivity", "获取功能显示控制列表信息失败");
                openActivity(MainActivity.class);
                finish();
            }
        });
        request.execute();
    }

    private void loadBanners(){
        BannerRequest bannerRequest = new BannerRequest(this);
        bannerRequest.setShowLoading(false);
        bannerRequest.setStudentId(StudentAPP.getLoginInfo().getStudentId());
        bannerRequest.setOnSuccessListener(new OnSuccessListener<BannerInfoResult>() {
            @Override
            public void onSuccess(BannerInfoResult result) {
                // When isNotEmpty rejects the returned list, a new empty ArrayList is stored
                // instead.
                StudentAPP.bannerList = CheckUtil.isNotEmpty(result.getBannerList())? result.getBannerList():new ArrayList<Map<String, String>>();
                openActivity(MainActivity.class);
                finish();
            }
        });
        bannerRequest.setOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(String code, String message) {
                Log.e("LoginActivity", "获取banner列表信息失败");
                // A banner failure still enters MainActivity, and bannerList is left as it was.
                openActivity(MainActivity.class);
                finish();
            }
        });
        bannerRequest.execute();
    }

    /**
     * Fills the form from the saved loginName and password preferences, which are the keys emptied
     * on a forced-update quit or a finished download. It touches injected views, so it must run
     * after ButterKnife.inject.
     */
    private void restoreLoginInfo( ) {
        String loginName = PrefsUtil.getString("loginName");
        String loginPass = PrefsUtil.getString("password");
        etUsername.setText(loginName);
        etPassword.setText(loginPass);
        tvAppVersion.setText("版本 " + AppInfoUtil.getPackageInfo(this).versionName);

        // 根据显示控制控制注册的显示隐藏
        updateRegisterVisibility();
    }

    /**
     * Counts Login_Failure events for the life of this activity and is never reset, so the error
     * dialog can appear only on the 4th, 8th, 12th failure and so on.
     */
    private int loginFailCount = 0;

    /** 根据显示控制控制注册的显示隐藏（如果有注册，则显示，否则不显示） */
    private  void updateRegisterVisibility() {
        // A login method of "2" selects SMS mode, which hides register, forgot-password and the
        // password field and shows the code row.
        if (StudentAPP.schoolConfig != null) {
            smsLogin = "2".equals(StudentAPP.schoolConfig.getLoginMethod());
        }
        if (smsLogin) {
            tvRegister.setVisibility(View.GONE);
            forgetPassword.setVisibility(View.GONE);
            etPassword.setVisibility(View.GONE);
            rlSmsCode.setVisibility(View.VISIBLE);
        } else {
            // In password mode, when value has text the register entry is made visible; the host
            // scan below decides only when value is empty.
            String value = "2000029";
            if (!CheckUtil.hasText(value)) {
                for (String host : ApiUrls.hostCandidates) {
                    if (host.contains("http://app.portal.example/")){
                        tvRegister.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                tvRegister.setVisibility(View.GONE);
                return;
            }
            tvRegister.setVisibility(View.VISIBLE);
        }
    }

    private void openRegister() {
        // A school config whose isCanChooseSchool is "1" sends the user to SchoolListActivity
        // first with request code 999, and onActivityResult puts the returned phone into the
        // username field. Otherwise, including when no config is loaded, RegisterActivity opens
        // directly.
        if (StudentAPP.schoolConfig != null) {
            String value = StudentAPP.schoolConfig.getIsCanChooseSchool();
            if (!TextUtils.isEmpty(value) && "1".equals(value)) {
                startActivityForResult(new Intent(this, SchoolListActivity.class), 999);
                return;
            }
        }

        openActivity(RegisterActivity.class);
    }

    /**
     * The username field doubles as the phone number here; an invalid number shows a tip and no
     * code request is made.
     */
    private void requestVerifyCode() {
        String phone = etUsername.getText().toString().trim();
        if (!ValidateUtil.isMobile(phone)) {
            showTip("请正确填写手机号码");
            return;
        }
        new VerifyCodeRequest(this, new VerifyCodeRequest.Callback() {
            @Override
            public void onSent() {
                // On success the countdown restarts at 60 and the button is disabled before the
                // first tick is queued one second later, so no second request can start during the
                // countdown.
                countdown = 60;
                tvGetVerifyCode.setEnabled(false);
                sendMessageDelayed(getHandler(), 0, 1000);
            }

            @Override
            public void onFailed() {
                // Failure leaves the button enabled so the user can retry at once.
                tvGetVerifyCode.setEnabled(true);
            }
        }).setPhone(phone, "5").execute();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each tick shows the current value and then decrements it. Starting at 60, the label
        // reads 60, 59 and so on down to 1; the next tick finds 0, restores the button and queues
        // no further tick. countdown then stays at 0 until the next successful send resets it.
        if (countdown >= 0) {
            if (countdown == 0) {
                tvGetVerifyCode.setEnabled(true);
                tvGetVerifyCode.setText("获取");
            } else {
                tvGetVerifyCode.setText(String.format("已发送（%d）", countdown--));
                sendMessageDelayed(getHandler(), 0, 1000);
            }
        }
    }

    private void showLoginFailDialog() {
        // The dialog and its title are made once and reused; the confirm text, message and
        // listener are set again on each call. Confirming dials ApiUrls.servicePhone.
        if (loginDialog == null) {
            loginDialog = ConfirmDialog.create(this.getActivityContext());
            loginDialog.setTitleText(this.getString(R.string.suggest_hint));
        }
        loginDialog.setConfirmText(getString(R.string.login_dial));
        loginDialog.setMessageText(this.getString(R.string.login_login_fail));
        loginDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                AppUtil.dial(LoginActivity.this, ApiUrls.servicePhone);
            }
        });
        loginDialog.show();
    }

    /**
     * Reads all three inputs trimmed and passes all of them to LoginManager; smsLogin decides
     * which one is checked. SMS mode needs a non-empty code, and password mode needs a password
     * that passes checkPassword with bounds 6 and 16. Any failed check returns before LoginManager
     * is created.
     */
    private void doLogin() {
        String loginName = etUsername.getText().toString().trim();
        String loginPass = etPassword.getText().toString().trim();
        String verifyCode = etVerifyCode.getText().toString().trim();
        if (!ValidateUtil.isMobile(loginName)) {
            ToastUtil.showShort("请正确填写手机号");
            return;
        }

        if (smsLogin) {
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtil.showShort("请正确填写验证码");
                return;
            }
        } else {
            // A false result from checkPassword ends the method here without a toast from this
            // code.
            if (!ValidateUtil.checkPassword(loginPass, 6, 16)) {
                return;
            }
        }

        LoginManager<LoginRespond> loginManager = new LoginManager<LoginRespond>(LoginRespond.class);
        loginManager.login(this, loginName, loginPass, verifyCode);
    }

    private void openForgetPassword() {
        Intent intent = new Intent(getActivityContext(), ForgetPasswordActivity.class);
        intent.setFlags(0);
        startActivity(intent);
    }

    /**
     * Runs only from onEvent when the account's version type does not match. The callback either
     * shows the update dialog or, when no update is needed, continues the login through
     * LoginManager.continueLogin.
     */
    private void checkVersion() {
        VersionManager.getInstance().checkVersion(this, "0", new VersionManager.OnCheckListener() {
            @Override
            public void onError(String message) {
                ToastUtil.showLong(message);
            }

            @Override
            public void onResult(boolean isNeedUpdate, VersionInfoRespond info) {
                if (isNeedUpdate) { // 需要升级，则提示升级框
                    boolean isForce = false;
                    final UpdateDialog dialog = UpdateDialog.create(getActivityContext());
                    dialog.setLogo(R.drawable.icon_logo);
                    dialog.setAppName(getResources().getString(R.string.app_name));

                    String text = getString(R.string.app_update_later);
                    // An IsForceUpdate of "1" turns the cancel button into quit and marks the
                    // package info as forced; any other value allows updating later.
                    if ("1".equals(info.getIsForceUpdate())) {
                        text = getString(R.string.app_quit);
                        isForce = true;
                    }
                    dialog.setCancelText(text);
                    dialog.setPackageInfo(info.getPackageSize(), isForce);
                    dialog.setSuggestText(getString(R.string.version_error_suggest_update));
                    dialog.setHintText(getString(R.string.version_error_hint));
                    dialog.setConfirmText(getString(R.string.update_app_now));
                    dialog.setVersionText(getString(R.string.app_new_version).concat(info.getVersion()));
                    dialog.setDateText(getString(R.string.app_publish_date).concat(info.getReleaseDate()));
                    dialog.setNotes(info.getNotes());
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Swallowing the first back press (repeat count 0) stops back from
                            // dismissing the dialog, so the user must choose update or the cancel
                            // action; held-key repeats fall through.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                return true;
                            }
                            return false;
                        }
                    });
                    dialog.setOnActionListener(new UpdateDialog.OnActionListener() {
                        @Override
                        public void onQuit() { // 非强制更新时继续登录，强制更新时退出登录
                            // When the update is not forced, cancel continues the login as if no
                            // update were needed. When it is forced, the saved credentials are
                            // emptied, the login info is cleared, this activity is finished and
                            // the app exits.
                            if (!"1".equals(info.getIsForceUpdate())) {
                                new LoginManager<LoginRespond>(LoginRespond.class).continueLogin(false, getActivityContext());
                                return;
                            }
                            PrefsUtil.putString("loginName", "");
                            PrefsUtil.putString("password", "");
                            LoginManager.clearLoginInfo();
                            finish();
                            StudentAPP.getInstance().exitApp();
                        }

                        @Override
                        public void onUpdate() { // 立即更新
                            VersionManager.getInstance().setShowProgress(false);
                            VersionManager.getInstance().startDownload(getActivityContext());
                            // updateStarted makes onResume finish this activity and lets a later
                            // DownLoad_App_Finish event kill the app.
                            updateStarted = true;
                        }
                    });
                    dialog.show();
                } else { // 不需要升级
                    LoginManager<LoginRespond> loginManager = new LoginManager<LoginRespond>(LoginRespond.class);
                    loginManager.continueLogin( false,  getActivityContext());

                }
            }
        });
    }


    /**
     * Acts only on the code "101"; any other message does nothing. It clears the password and
     * shows a hint dialog whose wording and tap action follow the register button. A visible
     * button gives a register hint that leads to openRegister; a hidden one gives a contact hint
     * that leads to the service-phone dialog.
     */
    public void showLoginError(String msg) {
        if (msg.equals("101")) {
            etPassword.setText("");
            String message = null;
            if (tvRegister.getVisibility() == View.VISIBLE) {
                message = "用户名不存在，请校正手机号码，"
                        + "\n如未注册，请点击注册。";
            } else {
                message = "用户名不存在，请校正手机号码，"
                        + "\n如需帮助，请联系驾校技术客服。";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Dialog_Transparent_Theme));
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_register_hint, null);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.show();

            TextView tvContent = dialogView.findViewById(R.id.tv_content);
            Spannable span = new SpannableString(message);
            if (tvRegister.getVisibility() == View.VISIBLE) {
                // The highlight ends one character before the last, leaving the closing full stop
                // uncoloured. With the register text it covers the last two characters before
                // that; with the contact text it covers the last six.
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), message.length() - 3, message.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), message.length() - 7, message.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(span);
            // Tapping the text and tapping OK do the same thing: they route by the register
            // button's visibility, then dismiss the dialog.
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvRegister.getVisibility() == View.VISIBLE) {
                        openRegister();
                    } else {
                        showLoginFailDialog();
                    }
                    dialog.dismiss();
                }
            });

            dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvRegister.getVisibility() == View.VISIBLE) {
                        openRegister();
                    } else {
                        showLoginFailDialog();
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Asks for the booking list. A non-empty bookingCoachList opens ForceCommentActivity and
     * pauses the chain until a Comment_Complete_Enter_Main event resumes it through loadViewInfo.
     * An empty list or a failed request goes straight on to loadViewInfo.
     */
    public void checkForceComment() {
        BookingListRequest rq = new BookingListRequest(getActivityContext());
        rq.setShowLoading(false);
        rq.setOnSuccessListener(new OnSuccessListener<BookingListRespond>() {
            @Override
            public void onSuccess(BookingListRespond response) {
                if (response.bookingCoachList.size() != 0) {
                    openActivity(ForceCommentActivity.class);
                } else {
                    loadViewInfo();
                }
            }
        });
        rq.setOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(String code, String message) {
                loadViewInfo();
            }
        });
        rq.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored. Request 999 is the school list started by
        // openRegister, and only a result carrying phoneNo changes the username field.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 999:
                if (!data.hasExtra("phoneNo")) {
                    return;
                }
                etUsername.setText(data.getExtras().getString("phoneNo"));
                break;
        }
    }

    @OnClick({R.id.tv_get_verify_code, R.id.tv_register, R.id.tv_forget_password, R.id.tv_login, R.id.tv_login_fail})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verify_code:
                requestVerifyCode();
                break;
            case R.id.tv_register:
                openRegister();
                break;
            case R.id.tv_forget_password:
                openForgetPassword();
                break;
            case R.id.tv_login:
                doLogin();
                break;
            case R.id.tv_login_fail:
                showLoginFailDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the login screen: it starts the home launcher as a new task, which
        // moves the app to the background and keeps this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Injection has to come before restoreLoginInfo, which writes to the injected fields.
        ButterKnife.inject(this);
        restoreLoginInfo();
    }

    public void onEvent(AppEvent event) {
        if (event.type == AppEventType.Login_Success) {
            // When appVersionInfo is present and isSameType rejects its type, the school id is
            // saved to app_school_id and the version check runs in place of the steps below. In
            // that case the push tag and the forced-comment check are not run here.
            if (StudentAPP.getLoginInfo().appVersionInfo != null && !VersionManager.isSameType(StudentAPP.getLoginInfo().appVersionInfo.appVersionType, "2000029")){
                PrefsUtil.putString("app_school_id",StudentAPP.getLoginInfo().schoolId);
                checkVersion();
            } else {
                if (CheckUtil.hasText(StudentAPP.getLoginInfo().getSchoolId())) {
                    // Registers a push tag made of the school id plus "_student_android", and
                    // skips it when the school id has no text.
                    XGPushManager.setTag(this, StudentAPP.getLoginInfo().getSchoolId() + "_student_android");
                }
                // An isForceComment of "1" puts the booking check before loadViewInfo.
                if ("1".equals(StudentAPP.getLoginInfo().isForceComment)){
                    checkForceComment();
                }else {
                    loadViewInfo();
                }
            }
        } else if (event.type == AppEventType.System_Close_APP){
            ToastUtil.showLong("您好，系统处于关闭状态，请联系驾校。");
        } else if (event.type == AppEventType.DownLoad_App_Finish) {
            // Acts only when this run started the update from the dialog: it empties the saved
            // credentials, sets versionError and kills the app.
            if (updateStarted) {
                PrefsUtil.putString("loginName", "");
                PrefsUtil.putString("password", "");
                PrefsUtil.putString("versionError","error");
                AppUtil.killApp(getPackageName());
            }
        } else if (event.type == AppEventType.Comment_Complete_Enter_Main) {
            loadViewInfo();
        } else if (event.type == AppEventType.SMS_Register) {
            // Puts the text of event.data into the username field.
            etUsername.setText(event.data.toString());
        } else if (event.type == AppEventType.Login_Failure){
            loginFailCount++;
            // Only every fourth failure reaches showLoginError, and that method shows the dialog
            // only when the data is "101".
            if (loginFailCount % 4 == 0) {
                showLoginError(event.data.toString());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning here after choosing update releases the version manager and closes this
        // screen.
        if (updateStarted) {
            VersionManager.getInstance().release();
            finish();
        }
    }

}
