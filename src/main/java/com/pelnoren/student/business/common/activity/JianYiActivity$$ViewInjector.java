/*
 * Binds the compound button real_name_commit_check on a JianYiActivity so that each change of its
 * checked state calls the activity's onRealNameCheckedChanged; no fields are set.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.rrxc.mdsstudent.R;

public class JianYiActivity$$ViewInjector<T extends JianYiActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.real_name_commit_check, "method 'onRealNameCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // The arguments are swapped because the activity's handler takes the checked flag first
          // and the button second.
          target.onRealNameCheckedChanged(p1, p0);
        }
      });
  }

  @Override public void reset(T target) {
  }
}
