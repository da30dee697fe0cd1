/*
 * Shows a fixed about screen: three text widgets from layer_aboutus get the light text color and
 * their text from string resources, and the title bar reads 关于我们 (about us).
 */
package com.milelio.cablenet.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.widget.MTextView;

public class AboutUsActivity extends BaseActivity {

	@InjectView(R.id.about_content2)
	MTextView about_content2;

	@InjectView(R.id.about_content1)
	MTextView about_content1;

	@InjectView(R.id.about_content3)
	MTextView about_content3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_aboutus);
		// Injection must follow setContentView, because the bound views are looked up in the
		// layout it inflates.
		ButterKnife.inject(this);
		about_content1.setTextColor(getResources().getColor(R.color.text_light_color));
		about_content2.setTextColor(getResources().getColor(R.color.text_light_color));
		about_content3.setTextColor(getResources().getColor(R.color.text_light_color));

		about_content1.setMText(getString(R.string.about_data_1));
		about_content2.setMText(getString(R.string.about_data_2));
		about_content3.setMText(getString(R.string.about_data_3));
	}

	/**
	 * The screen keeps no state, so the save and restore hooks stay empty.
	 */
	@Override
	protected void saveTemp(Bundle bundle) {

	}

	@Override
	protected void resumeTemp(Bundle bundle) {

	}

	@Override
	protected void initTitle(View v) {
		// The title view is looked up by id in the activity's own layout, not inside v.
		TextView title_info = (TextView) findViewById(R.id.title_info);
		title_info.setText("关于我们");
	}
}
