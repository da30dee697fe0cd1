/*
 * Binds the forget-password screen's views to ForgetPwdActivity fields by resource id and sends
 * clicks on the next button to its onClick. reset sets the same three fields back to null.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class ForgetPwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPwdActivity target, Object source) {
    View view;
    // The description string names the field and method that need this view, for the error
    // ButterKnife reports when the id is not found in source.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.edit_name = (EditText) finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.name_lay = finder.findRequiredView(source, R.id.name_lay, "field 'name_lay'");
  }

  public static void reset(ForgetPwdActivity target) {
    target.btn_next = null;
    target.edit_name = null;
    target.name_lay = null;
  }
}
