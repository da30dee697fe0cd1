/*
 * Binds the password-recovery views to ForgetPwdYZActivity fields by resource id and attaches one
 * listener per button. Clicks on btn_right, btn_email_commit, btn_commit and btn_yzm all reach the
 * single onClick, which tells them apart by view id. reset nulls all eight bound fields.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.belrozo.sdk.widget.IphoneButton;

public class ForgetPwdYZActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPwdYZActivity target, Object source) {
    View view;
    // The ViewFlipper and IphoneButton casts rely on the layout declaring those widget types under
    // these ids; any other type fails here with ClassCastException.
    view = finder.findRequiredView(source, R.id.viewFlipper, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = (IphoneButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_email_commit, "field 'btn_email_commit' and method 'onClick'");
    target.btn_email_commit = (IphoneButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = (IphoneButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // Fields with no click binding, such as the code input and the two masked contact labels, are
    // assigned directly from the lookup because no listener has to be attached.
    target.edit_yzm = (EditText) finder.findRequiredView(source, R.id.edit_yzm, "field 'edit_yzm'");
    view = finder.findRequiredView(source, R.id.btn_yzm, "field 'btn_yzm' and method 'onClick'");
    target.btn_yzm = (IphoneButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.email_text = (TextView) finder.findRequiredView(source, R.id.email_text, "field 'email_text'");
    target.phone_text = (TextView) finder.findRequiredView(source, R.id.phone_text, "field 'phone_text'");
  }

  public static void reset(ForgetPwdYZActivity target) {
    target.viewFlipper = null;
    target.btn_right = null;
    target.btn_email_commit = null;
    target.btn_commit = null;
    target.edit_yzm = null;
    target.btn_yzm = null;
    target.email_text = null;
    target.phone_text = null;
  }
}
