/*
 * Binds the text-size screen's views to TextManagerActivity fields and sends clicks on its four
 * row layouts to the activity's onClick. inject looks every id up in source, so it has to run
 * after the layout is set. reset sets the same thirteen fields back to null.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class TextManagerActivity$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's findRequiredView, which fails with the given description string
   * when the id is missing from source. The order of the lookups has no effect on the result,
   * because each view is written to its own field.
   */
  public static void inject(ButterKnife.Finder finder, final TextManagerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.four, "field 'four'");
    target.four = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.choose_lay, "field 'choose_lay'");
    target.choose_lay = view;
    // The four row layouts all get listeners that pass the clicked view to the single
    // target.onClick. That method tells the rows apart by view id.
    view = finder.findRequiredView(source, R.id.third_lay, "field 'third_lay' and method 'onClick'");
    target.third_lay = view;
    // The anonymous listener keeps a reference to target, which is why target is declared final.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forth_lay, "field 'forth_lay' and method 'onClick'");
    target.forth_lay = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.three, "field 'three'");
    target.three = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.thir_img, "field 'thir_img'");
    target.thir_img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.one, "field 'one'");
    target.one = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fir_img, "field 'fir_img'");
    target.fir_img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.two, "field 'two'");
    target.two = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.forth_img, "field 'forth_img'");
    target.forth_img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.fir_lay, "field 'fir_lay' and method 'onClick'");
    target.fir_lay = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.second_lay, "field 'second_lay' and method 'onClick'");
    target.second_lay = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sec_img, "field 'sec_img'");
    target.sec_img = (android.widget.ImageView) view;
  }

  /**
   * Clears every field that inject set, including the four clickable rows. The listeners stay
   * attached to the views themselves.
   */
  public static void reset(TextManagerActivity target) {
    target.four = null;
    target.choose_lay = null;
    target.third_lay = null;
    target.forth_lay = null;
    target.three = null;
    target.thir_img = null;
    target.one = null;
    target.fir_img = null;
    target.two = null;
    target.forth_img = null;
    target.fir_lay = null;
    target.second_lay = null;
    target.sec_img = null;
  }
}
