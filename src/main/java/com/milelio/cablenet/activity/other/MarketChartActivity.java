/*
 * Shows one product's market chart and its quotation history as two overlapping panes, switched by
 * two buttons. onCreate reads the id, productId, isFuture and lab extras and themes the time menu.
 * It then fills the left pager with five ChartFragment pages, one per period in days. The history
 * pane is wired entirely by a MarketHistoryActivityView built from the right-hand views. showView
 * flips which pane is visible and which button is highlighted.
 */
package com.milelio.cablenet.activity.other;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.fragment.ChartFragment;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.modal.CableHandler;
import com.belrozo.sdk.widget.photoview.HackyViewPager;
import com.belrozo.viewpagerindicator.TabPageIndicator;

public class MarketChartActivity extends BaseActivity {

    @InjectView(R.id.pager)
    HackyViewPager pager;
    @InjectView(R.id.btn_chart)
    Button btn_chart;
    @InjectView(R.id.right_pager)
    HackyViewPager right_pager;
    @InjectView(R.id.right_view)
    View right_view;// 右边界面的view
    /**
     * These come from intent extras in onCreate and are passed unchanged to every chart page and
     * to the history view.
     */
    boolean isFuture;
    String idString, productId;

    @InjectView(R.id.btn_history)
    Button btn_history;
    @InjectView(R.id.right_lab)
    TextView right_lab;

    /**
     * Chart shows the left pane and history the right.
     */
    @OnClick({R.id.btn_chart, R.id.btn_history})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chart:
                showView(true);
                break;
            case R.id.btn_history:
                showView(false);
                break;

        }
    }

    @InjectView(R.id.sub_indicator)
    TabPageIndicator sub_indicator;

    @InjectView(R.id.right_time_menu)
    View right_time_menu;// 右边的菜单view
    @InjectView(R.id.time_menu)
    View time_menu;
    /**
     * titles and timeTYPE are parallel: page i shows titles[i] and asks for timeTYPE[i] days.
     * getCount uses titles.length, so the arrays must keep the same length.
     */
    String[] titles = {"一周", "一个月", "三个月", "半年", "一年"};
    int[] timeTYPE = {7, 30, 90, 180, 365};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_chart);
        ButterKnife.inject(this);
        idString = getIntent().getStringExtra("id");
        productId = getIntent().getStringExtra("productId");
        // Without the extra, the screen treats the product as not a future.
        isFuture = getIntent().getBooleanExtra("isFuture", false);
        String lab = getIntent().getStringExtra("lab");
        right_lab.setText(lab);
        // 初始化时间布局
        if (CabSettingManager.getInstance().isLight) {
            time_menu.setBackgroundColor(getResources().getColor(R.color.sub_title_light_color));
            sub_indicator.setStyleRes(R.attr.lightTabPageIndicatorTimeStyle);
        } else {
            time_menu.setBackgroundColor(getResources().getColor(R.color.sub_title_dark_color));
            sub_indicator.setStyleRes(R.attr.darkTabPageIndicatorTimeStyle);
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        pager.toggleLock();
        pager.setAdapter(adapter);
        sub_indicator.setViewPager(pager);
        // Opens on page 1, the 30-day period.
        sub_indicator.setCurrentItem(1);
        // The instance is not kept; its constructor attaches an adapter to right_pager, and the
        // pager's hold on that adapter keeps it alive. Both panes share the same support
        // FragmentManager.
        new MarketHistoryActivityView(idString, productId, isFuture, right_time_menu, right_pager, right_view, getSupportFragmentManager());
    }

    /**
     * Uses INVISIBLE, not GONE, so the hidden pane keeps its layout space and its fragments stay
     * attached. The active button turns blue (0xff1680D7) and the other black.
     */
    private void showView(boolean isChart) {
        if (isChart) {
            time_menu.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
            right_time_menu.setVisibility(View.INVISIBLE);
            right_pager.setVisibility(View.INVISIBLE);
            right_view.setVisibility(View.INVISIBLE);
            btn_chart.setTextColor(0xff1680D7);
            btn_history.setTextColor(0xff000000);
        } else {
            time_menu.setVisibility(View.INVISIBLE);
            pager.setVisibility(View.INVISIBLE);
            right_view.setVisibility(View.VISIBLE);
            right_time_menu.setVisibility(View.VISIBLE);
            right_pager.setVisibility(View.VISIBLE);
            btn_chart.setTextColor(0xff000000);
            btn_history.setTextColor(0xff1680D7);
        }
    }


    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
         * instead of reusing fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {


            // The period goes as a string; for example, position 2 yields "90".
            return ChartFragment.newInstance(timeTYPE[position] + "", isFuture, productId, idString);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    /**
     * On code 300 the reply only goes through checkStatus; nothing on screen is updated here.
     */
    CableHandler handler = new CableHandler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 300:
                    checkStatus(msg);
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    protected void saveTemp(Bundle bundle) {

    }

    @Override
    protected void resumeTemp(Bundle bundle) {

    }

    /**
     * No title text is set for this screen.
     */
    @Override
    protected void initTitle(View v) {

    }
}
