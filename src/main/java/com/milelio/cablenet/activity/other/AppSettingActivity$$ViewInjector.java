/*
 * Binds the settings screen's views from a source object into the activity's package-private
 * fields, and clears them again. inject looks up each id, casts it to the field's type and stores
 * it. For the four clickable rows (clear_set, text_set, version_lay, about_lay) it also adds a
 * listener that passes the click to AppSettingActivity.onClick, which then branches on the view
 * id. reset sets to null every field that inject assigns, so the two methods must be kept in step
 * when a field is added or removed.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class AppSettingActivity$$ViewInjector {
  /**
   * Must run after the layout holding these ids is in place. The third argument of each lookup
   * only names the field and method being bound, for the lookup's error message.
   */
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.activity.other.AppSettingActivity target, Object source) {
    // One local is reused for each lookup, so every cast and listener must directly follow its own
    // lookup.
    View view;
    view = finder.findRequiredView(source, R.id.clear_set, "field 'clear_set' and method 'onClick'");
    // Stored as a plain View, so no cast is needed; only its click matters.
    target.clear_set = view;
    // Each clickable row gets its own anonymous listener, but all of them forward to the same
    // target method.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          
          // The clicked view itself is passed on, so the activity's onClick can tell the rows
          // apart by getId.
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn_notify, "field 'btn_notify'");
    // The cast throws ClassCastException if the layout element with this id is not a ToggleButton,
    // and the same holds for every typed field below.
    target.btn_notify = (android.widget.ToggleButton) view;
    view = finder.findRequiredView(source, R.id.bottom_lay, "field 'bottom_lay'");
    target.bottom_lay = view;
    view = finder.findRequiredView(source, R.id.cache_size_lab, "field 'cache_size_lab'");
    target.cache_size_lab = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_cache, "field 'btn_cache'");
    target.btn_cache = (android.widget.ToggleButton) view;
    view = finder.findRequiredView(source, R.id.size_label, "field 'size_label'");
    target.size_label = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.version_label, "field 'version_label'");
    target.version_label = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fifth_lab, "field 'fifth_lab'");
    target.fifth_lab = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.forth_lab, "field 'forth_lab'");
    target.forth_lab = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fir_lab, "field 'fir_lab'");
    target.fir_lab = (android.widget.TextView) view;
    // Second of the four rows bound to both a field and the shared click handler.
    view = finder.findRequiredView(source, R.id.text_set, "field 'text_set' and method 'onClick'");
    target.text_set = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.fir_arrow, "field 'fir_arrow'");
    target.fir_arrow = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.about_arrow, "field 'about_arrow'");
    target.about_arrow = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.sixth_lab, "field 'sixth_lab'");
    target.sixth_lab = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.version_lay, "field 'version_lay' and method 'onClick'");
    target.version_lay = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.third_lab, "field 'third_lab'");
    target.third_lab = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.sec_lab, "field 'sec_lab'");
    target.sec_lab = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.about_lay, "field 'about_lay' and method 'onClick'");
    target.about_lay = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.top_lay, "field 'top_lay'");
    target.top_lay = view;
  }
  /**
   * After this, the activity's code that touches these fields (theme setup, cache and size labels)
   * would hit null, so call it only once the views are no longer used.
   */
  public static void reset(com.milelio.cablenet.activity.other.AppSettingActivity target) {
    target.clear_set = null;
    target.btn_notify = null;
    target.bottom_lay = null;
    target.cache_size_lab = null;
    target.btn_cache = null;
    target.size_label = null;
    target.version_label = null;
    target.fifth_lab = null;
    target.forth_lab = null;
    target.fir_lab = null;
    target.text_set = null;
    target.fir_arrow = null;
    target.about_arrow = null;
    target.sixth_lab = null;
    target.version_lay = null;
    target.third_lab = null;
    target.sec_lab = null;
    target.about_lay = null;
    target.top_lay = null;
  }
}
