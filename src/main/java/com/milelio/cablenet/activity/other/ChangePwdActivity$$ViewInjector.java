/*
 * Binds the password-change screen's six views from a source object into ChangePwdActivity's
 * fields and clears them in reset. Each lookup is cast to its field's type. Only the commit button
 * gets a click listener, and that listener calls the activity's onClick. reset must null the same
 * fields that inject sets.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class ChangePwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.activity.other.ChangePwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.org_pwd_lay, "field 'org_pwd_lay'");
    target.org_pwd_lay = view;
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = view;
    view = finder.findRequiredView(source, R.id.edit_pwd_third, "field 'edit_pwd_third'");
    target.edit_pwd_third = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_pwd_sec, "field 'edit_pwd_sec'");
    target.edit_pwd_sec = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_pwd_fir, "field 'edit_pwd_fir'");
    target.edit_pwd_fir = (android.widget.EditText) view;
    // The only binding that also attaches a listener; the click goes to the activity's validation
    // and submit path.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          
          target.onClick(p0);
        }
      }
    );
  }
  public static void reset(com.milelio.cablenet.activity.other.ChangePwdActivity target) {
    target.org_pwd_lay = null;
    target.body = null;
    target.edit_pwd_third = null;
    target.edit_pwd_sec = null;
    target.edit_pwd_fir = null;
    target.btn_commit = null;
  }
}
