/*
 * Hosts a tab strip over a pager of SpotQuotationFragment pages, one per time span. The titles and
 * the day counts are parallel arrays, so one tab position indexes both. onCreateView builds the
 * pager adapter and binds the indicator. onResume restyles the menu bar and the tabs for the light
 * or dark setting, and refreshData reloads the page of the selected tab. A single instance is kept
 * in a static field.
 */
package com.milelio.cablenet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.logic.CabSettingManager;
import com.belrozo.sdk.widget.photoview.HackyViewPager;
import com.belrozo.viewpagerindicator.TabPageIndicator;

public class SpotQuotationContainerFragment extends Fragment {
    /**
     * newInstance returns this instance. onCreate replaces it with whichever instance is actually
     * created, including one Android rebuilds.
     */
    private static SpotQuotationContainerFragment instance;
    @InjectView(R.id.pager) HackyViewPager pager;

    public static SpotQuotationContainerFragment newInstance() {
        if (instance == null) {
            instance = new SpotQuotationContainerFragment();
        }
        return instance;
    }

    @InjectView(R.id.sub_indicator) TabPageIndicator sub_indicator;
    @InjectView(R.id.time_menu) View time_menu;
    String[] titles = new String[]{"一周", "一个月", "三个月", "半年", "一年"};
    /**
     * The day count at each position matches the title at that position; for example, position 2
     * is "三个月" with 90 days.
     */
    int[] timeTYPE = new int[]{7, 30, 90, 180, 365};

    public SpotQuotationContainerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One that Android rebuilds from saved state, not newInstance, is the one shown.
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View body = inflater.inflate(R.layout.fragment_time_container, container, false);
        ButterKnife.inject(this, body);

        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        pager.toggleLock();
        pager.setAdapter(mAdapter);
        sub_indicator.setViewPager(pager);
        // Opens on the second tab, the 30-day span.
        sub_indicator.setCurrentItem(1);

        return body;
    }

    /**
     * Turns the selected tab's day count into the page key; for example, position 4 gives "365".
     * It then asks the SpotQuotationFragment returned for that key to fetch its data from the
     * network.
     */
    public void refreshData() {
        int position = sub_indicator.getSelectIndex();
        SpotQuotationFragment fg = SpotQuotationFragment.newInstance(timeTYPE[position] + "");
        fg.getFromNet(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CabSettingManager.getInstance().isLight) {
            time_menu.setBackgroundColor(getResources().getColor(R.color.sub_title_light_color));
            sub_indicator.setStyleRes(R.attr.lightTabPageIndicatorTimeStyle);

        } else {
            time_menu.setBackgroundColor(getResources().getColor(R.color.sub_title_dark_color));
            sub_indicator.setStyleRes(R.attr.darkTabPageIndicatorTimeStyle);
        }
        // Redraws the tabs so the style set just above takes effect.
        sub_indicator.notifyDataSetChanged();
    }

    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Uses the same day-count key as refreshData, so both go through
            // SpotQuotationFragment.newInstance with the same string for a given tab.
            return SpotQuotationFragment.newInstance(timeTYPE[position] + "");
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes the pager drop and request its pages again
            // whenever the adapter's data set changes.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
