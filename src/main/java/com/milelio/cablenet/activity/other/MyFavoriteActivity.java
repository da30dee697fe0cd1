/*
 * Shows two favorites tabs in a ViewPager tied to a TabPageIndicator, each page a FavoriteFragment
 * keyed by its position as a string. The right-hand title button toggles an edit flag kept
 * separately for each tab, shows 取消 or 编辑 to match, and passes the flag on through opEditMode;
 * switching tabs restores the button text for the new tab. A rightward fling closes the screen,
 * but only while the first tab is selected, since the pager's touch listener feeds the gesture
 * detector on that tab alone.
 */
package com.milelio.cablenet.activity.other;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.fragment.FavoriteFragment;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.service.PageController;
import com.belrozo.sdk.widget.IphoneButton;
import com.belrozo.viewpagerindicator.TabPageIndicator;

public class MyFavoriteActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GestureDetector.OnGestureListener {

    @InjectView(R.id.fav_indicator)
    TabPageIndicator fav_indicator;
    @InjectView(R.id.btn_right)
    IphoneButton btn_right;

    @InjectView(R.id.fav_pager)
    ViewPager pager;

    FragmentPagerAdapter adapter;

    /**
     * Titles and count of the pages: index 0 is the information tab, 1 the company tab, and
     * getCount follows this array's length.
     */
    String[] titles = {"资讯", "企业"};

    GestureDetector mGestureDetector;

    /**
     * Edit state per tab, both off at start; the button text always reflects the flag of the
     * selected tab.
     */
    boolean isInfoEdit, isCompanyEdit;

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

    @OnClick(R.id.btn_right)
    public void onClick(View v) {
        // Index 0 toggles isInfoEdit and any other index isCompanyEdit; the fragment is reached
        // through newInstance with the same position string the pager adapter uses.
        if (fav_indicator.getSelectIndex() == 0) {
            isInfoEdit = !isInfoEdit;
            btn_right.setText(isInfoEdit ? "取消" : "编辑");
            FavoriteFragment.newInstance(fav_indicator.getSelectIndex() + "").opEditMode(isInfoEdit);
        } else {
            isCompanyEdit = !isCompanyEdit;
            btn_right.setText(isCompanyEdit ? "取消" : "编辑");
            FavoriteFragment.newInstance(fav_indicator.getSelectIndex() + "").opEditMode(isCompanyEdit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layer_favorite);

        // The adapter needs only the fragment manager, so it can be built before injection;
        // bindTabPage, by contrast, must come after inject.
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

        ButterKnife.inject(this);

        bindTabPage();

        mGestureDetector = new GestureDetector(this, this);

        // On tab 0 touches go to the detector, whose false results leave the pager free to handle
        // them; on tab 1 the listener returns false at once, so a rightward swipe there just pages
        // back.
        pager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (fav_indicator.getSelectIndex() == 0) {
                    return mGestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });
    }

    private void bindTabPage() {
        // The indicator style attribute is picked by theme before the pager is attached.
        if (CabSettingManager.getInstance().isLight) {
            fav_indicator.setStyleRes(R.attr.lightTabPageIndicatorFavStyle);
        } else {
            fav_indicator.setStyleRes(R.attr.darkTabPageIndicatorFavStyle);
        }
        pager.setAdapter(adapter);
        fav_indicator.setViewPager(pager);
        // Page changes reach onPageSelected through the indicator, which keeps the button text in
        // step with the tab.
        fav_indicator.setOnPageChangeListener(MyFavoriteActivity.this);
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FavoriteFragment.newInstance(position + "");
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

    }

    @Override
    protected void saveTemp(Bundle bundle) {

    }

    @Override
    protected void resumeTemp(Bundle bundle) {

    }

    @Override
    protected void initTitle(View view) {
        ((TextView) findViewById(R.id.title_info)).setText("我的收藏");

        // The title button starts as plain text 编辑 with its background removed; dark theme also
        // gives it a fixed text colour.
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundDrawable(null);
        btn_right.setText("编辑");
        if (!CabSettingManager.getInstance().isLight)
            btn_right.setTextColor(0xFF005194);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 reads isInfoEdit and any other position isCompanyEdit, mirroring onClick.
        if (position == 0) {
            btn_right.setText(isInfoEdit ? "取消" : "编辑");
        } else {
            btn_right.setText(isCompanyEdit ? "取消" : "编辑");
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A right-moving fling that is more horizontal than vertical closes the screen, e.g.
        // velocityX 900 with velocityY 200; false is returned so the touch stays unconsumed.
        if (Math.abs(velocityX) > Math.abs(velocityY) && velocityX > 0) {
            PageController.finishWithAnimation(this);
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}
