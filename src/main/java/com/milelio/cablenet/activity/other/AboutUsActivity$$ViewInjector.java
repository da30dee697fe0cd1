/*
 * Binds the three MTextView fields of AboutUsActivity to views found by id in the given source.
 * inject fills the fields and reset clears them again.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.MTextView;

public class AboutUsActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout without one of these ids makes findRequiredView fail, and
   * the quoted field name appears in its message.
   */
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.activity.other.AboutUsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_content2, "field 'about_content2'");
    target.about_content2 = (MTextView) view;
    view = finder.findRequiredView(source, R.id.about_content1, "field 'about_content1'");
    target.about_content1 = (MTextView) view;
    view = finder.findRequiredView(source, R.id.about_content3, "field 'about_content3'");
    target.about_content3 = (MTextView) view;
  }

  public static void reset(com.milelio.cablenet.activity.other.AboutUsActivity target) {
    target.about_content2 = null;
    target.about_content1 = null;
    target.about_content3 = null;
  }
}
