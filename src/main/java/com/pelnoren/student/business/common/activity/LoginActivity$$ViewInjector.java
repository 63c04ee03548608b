/*
 * Binds LoginActivity's eleven view fields from the login layout. It routes clicks on the
 * forgot-password, login, login-fail, register and get-code views to the activity's single
 * onClick, which switches on the view id. Each lookup uses findRequiredView, so a layout missing
 * one of these ids fails at inject time with the quoted field name in the message, rather than
 * leaving a null field. reset only clears the fields; the click listeners set here stay on the
 * views.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rrxc.mdsstudent.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    // castView casts the view to the field's declared type, and a type mismatch in the layout is
    // reported with the same field description.
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'forgetPassword' and method 'onClick'");
    target.forgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'forgetPassword'");
    // The debouncing listener drops clicks that follow another debounced click too closely, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
    target.tvAppVersion = finder.castView(view, R.id.tv_app_version, "field 'tvAppVersion'");
    view = finder.findRequiredView(source, R.id.tv_login_fail, "field 'tvLoginFail' and method 'onClick'");
    target.tvLoginFail = finder.castView(view, R.id.tv_login_fail, "field 'tvLoginFail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // etVerifyCode and rlSmsCode are bound even in password mode, because the activity toggles
    // rlSmsCode's visibility, so both ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onClick'");
    target.tvGetVerifyCode = finder.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_sms_code, "field 'rlSmsCode'");
    target.rlSmsCode = finder.castView(view, R.id.rl_sms_code, "field 'rlSmsCode'");
  }

  @Override public void reset(T target) {
    // Every bound field is set to null, so code in the activity that reads these views after reset
    // gets null.
    target.ivLogo = null;
    target.etUsername = null;
    target.etPassword = null;
    target.forgetPassword = null;
    target.tvLogin = null;
    target.tvAppVersion = null;
    target.tvLoginFail = null;
    target.tvRegister = null;
    target.etVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.rlSmsCode = null;
  }
}
