/*
 * Lets the user pick one of four text sizes, held as level 0 to 3. onCreate injects the views,
 * reads the stored size from CabSettingManager, marks the matching row and colours the labels for
 * the light or dark theme. Each row click updates level, moves the mark and writes the value into
 * CabSettingManager.textSize at once. saveTextSize persists it only when the activity is
 * destroyed.
 */
package com.milelio.cablenet.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;

public class TextManagerActivity extends BaseActivity {
	@InjectView(R.id.four)
	TextView four;
	@InjectView(R.id.choose_lay)
	View choose_lay;
	@InjectView(R.id.third_lay)
	View third_lay;
	@InjectView(R.id.forth_lay)
	View forth_lay;
	@InjectView(R.id.three)
	TextView three;
	@InjectView(R.id.thir_img)
	ImageView thir_img;
	@InjectView(R.id.one)
	TextView one;
	@InjectView(R.id.fir_img)
	ImageView fir_img;
	@InjectView(R.id.two)
	TextView two;
	@InjectView(R.id.forth_img)
	ImageView forth_img;
	@InjectView(R.id.fir_lay)
	View fir_lay;
	@InjectView(R.id.second_lay)
	View second_lay;
	@InjectView(R.id.sec_img)
	ImageView sec_img;
	/**
	 * Index of the chosen row, from 0 to 3. showChoose ignores any other value and leaves the
	 * marks as they are.
	 */
	int level;

	@OnClick({R.id.fir_lay, R.id.second_lay, R.id.third_lay, R.id.forth_lay })
	public void onClick(View v) {
		// Runs for every click, before the id is checked, so the caller gets result code 10 even
		// if no case matches.
		setResult(10);
		switch (v.getId()) {
		case R.id.fir_lay:
			level = 0;
			showChoose();
			break;
		case R.id.second_lay:
			level = 1;
			showChoose();
			break;
		case R.id.third_lay:
			level = 2;
			showChoose();
			break;
		case R.id.forth_lay:
			level = 3;
			showChoose();
			break;
		default:
			break;
		}
		// Runs after the switch in every case, including default, which then writes the unchanged
		// level back.
		CabSettingManager.getInstance().textSize = level;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_text_manager);
		// Must come before showChoose, which uses the injected image fields. If it came later,
		// those fields would still be null.
		ButterKnife.inject(this);
		level = CabSettingManager.getInstance().textSize;
		showChoose();
		if (CabSettingManager.getInstance().isLight) {
			choose_lay.setBackgroundResource(R.drawable.light_setting_kuang);
			one.setTextColor(getResources().getColor(R.color.text_light_color));
			two.setTextColor(getResources().getColor(R.color.text_light_color));
			three.setTextColor(getResources().getColor(R.color.text_light_color));
			four.setTextColor(getResources().getColor(R.color.text_light_color));
		} else {
			choose_lay.setBackgroundResource(R.drawable.dark_setting_kuang);
			one.setTextColor(0xff666666);
			two.setTextColor(0xff666666);
			three.setTextColor(0xff666666);
			four.setTextColor(0xff666666);
		}
	}

	/**
	 * Shows exactly one of the four marks for a level from 0 to 3. For example, level 2 makes
	 * thir_img visible and hides the other three.
	 */
	private void showChoose() {
		switch (level) {
		case 0:
			fir_img.setVisibility(View.VISIBLE);
			sec_img.setVisibility(View.INVISIBLE);
			thir_img.setVisibility(View.INVISIBLE);
			forth_img.setVisibility(View.INVISIBLE);
			break;
		case 1:
			fir_img.setVisibility(View.INVISIBLE);
			sec_img.setVisibility(View.VISIBLE);
			thir_img.setVisibility(View.INVISIBLE);
			forth_img.setVisibility(View.INVISIBLE);
			break;
		case 2:
			fir_img.setVisibility(View.INVISIBLE);
			sec_img.setVisibility(View.INVISIBLE);
			thir_img.setVisibility(View.VISIBLE);
			forth_img.setVisibility(View.INVISIBLE);
			break;
		case 3:
			fir_img.setVisibility(View.INVISIBLE);
			sec_img.setVisibility(View.INVISIBLE);
			thir_img.setVisibility(View.INVISIBLE);
			forth_img.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Persists the level that onClick already set in memory, so a change survives only once
		// the activity is destroyed.
		CabSettingManager.getInstance().saveTextSize(this, level);
	}

	/**
	 * Nothing is kept across recreation. onCreate reads level again from CabSettingManager.
	 */
	@Override
	protected void saveTemp(Bundle outState) {
		
	}

	@Override
	protected void resumeTemp(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initTitle(View title_bar) {
		TextView title = (TextView) findViewById(R.id.title_info);
		title.setText("字号");
	}

}
