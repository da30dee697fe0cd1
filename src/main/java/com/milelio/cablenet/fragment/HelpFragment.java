/*
 * One page of a three-page help sequence, chosen by an integer index. Instances are cached per
 * index in a static map. On each view creation the index picks the background picture and builds a
 * row of three dots that marks the current page. The button that finishes the host activity is
 * shown only on page 2.
 */
package com.milelio.cablenet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.R;
import com.belrozo.sdk.widget.IphoneButton;

import java.util.HashMap;

public class HelpFragment extends Fragment {

	@InjectView(R.id.help_content) ImageView help_content;
	@InjectView(R.id.btn_help) IphoneButton btn_help;
	@InjectView(R.id.dot_lay) LinearLayout dot_lay;
	int index;
	
	@OnClick(R.id.btn_help)
	public void onClick(View v) {
		getActivity().finish();
	}
	
	private static HashMap<String, HelpFragment> map = new HashMap<String, HelpFragment>();

	/**
	 * The map key is the index as decimal text, for example 2 gives "2", so repeated calls with
	 * one index return the same fragment.
	 */
	public static HelpFragment newInstance(int index) {
		HelpFragment fragment = null;
		if(map.get(index+"")==null){
		   fragment = new HelpFragment();
		   Bundle bun = new Bundle();
		   bun.putInt("index", index);
		   fragment.setArguments(bun);
		   map.put(""+index, fragment);
		}else{
			fragment = map.get(index+"");
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View body = inflater.inflate(R.layout.fragment_help, container, false);
		ButterKnife.inject(this, body);
		index = getArguments().getInt("index");
		showContent();
		showDot();
		return body;
	}
	
	private void showContent(){
		// An index outside 0 to 2 leaves the picture unset and the button as the layout defines
		// it.
		switch(index){
		case 0:
			help_content.setBackgroundResource(R.drawable.help1);
			break;
		case 1:
			help_content.setBackgroundResource(R.drawable.help2);
			break;
		case 2:
			help_content.setBackgroundResource(R.drawable.help3);
			btn_help.setVisibility(View.VISIBLE);
		    break;
		}
	}

	private void showDot(){
		    // The body is freshly inflated on each view creation, so dot_lay starts empty and
		    // always ends with exactly three dots. Example: index 1 gives unchosen, chosen,
		    // unchosen. Each dot has a left margin of 10 pixels.
		    for(int i=0;i<3;i++){
		    	if(index == i){
		    		ImageView choosed = new ImageView(getActivity());
		    		choosed.setBackgroundResource(R.drawable.choosed_dot);
		    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					params.leftMargin = 10;
		    		dot_lay.addView(choosed,params);
		    	}else{
		    		ImageView unchoosed = new ImageView(getActivity());
		    		unchoosed.setBackgroundResource(R.drawable.unchoosed_dot);
		    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					params.leftMargin = 10;
		    		dot_lay.addView(unchoosed,params);
		    	}
		    }
	}

}
