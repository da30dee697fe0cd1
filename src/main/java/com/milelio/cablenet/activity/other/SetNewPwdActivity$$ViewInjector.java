/*
 * Binds the two password fields and the commit button of SetNewPwdActivity, and routes clicks on
 * the button to the activity's onClick. inject must run after the layout is set, because each
 * lookup requires its view to exist. reset clears the three fields but leaves the click listener
 * on the button.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class SetNewPwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SetNewPwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_pwd_sec, "field 'edit_pwd_sec'");
    target.edit_pwd_sec = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_pwd_third, "field 'edit_pwd_third'");
    target.edit_pwd_third = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(SetNewPwdActivity target) {
    target.edit_pwd_sec = null;
    target.edit_pwd_third = null;
    target.btn_commit = null;
  }
}
