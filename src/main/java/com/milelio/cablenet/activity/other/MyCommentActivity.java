/*
 * Shows the user's comments as a paged pull-to-refresh list under a header with the user's code
 * and avatar, and opens the commented article when a row is tapped. initData asks for page 1, and
 * every reply lands in the shared handler, which stops the refresh spinner, decides on the empty
 * view from the total on the first page, parses the result array and appends it to the adapter.
 * Pulling down resets index, total and the adapter before asking again; pulling up advances index
 * unless the adapter already holds total items. A rightward horizontal fling on the list closes
 * the screen.
 */
package com.milelio.cablenet.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.adapter.MyCommentAdapter;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.CommentOpManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.MyCommentDetailInfo;
import com.milelio.cablenet.modal.MyCommentInfo;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshBase;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own list for item clicks and, through mGestureDetector, for flings; the other
 * gesture callbacks do nothing and return false.
 */
public class MyCommentActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, GestureDetector.OnGestureListener {

    @InjectView(R.id.listView)
    PullToRefreshListView listView;
    @InjectView(R.id.no_result)
    LinearLayout no_result;
    @InjectView(R.id.no_result_icon)
    ImageView no_result_icon;
    MyCommentAdapter adapter;
    /**
     * Page number of the latest request, starting at 1; a pull-up raises it before asking, and a
     * 500 or 520 reply lowers it again.
     */
    private int index = 1;
    /**
     * Item count the server reports for the whole list; 0 means not yet known, so the next 300
     * reply reads it and chooses between the list and the empty view.
     */
    private int total;

    GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layer_mycomment);

        ButterKnife.inject(this);

        initData();
    }

    /**
     * Must run after ButterKnife.inject, since every step here uses the injected views.
     */
    private void initData() {
        // 初始化列表
        if (!CabSettingManager.getInstance().isLight) {
            listView.setBackgroundResource(R.drawable.dark_comment_bg);
            listView.getRefreshableView().setBackgroundResource(
                    R.drawable.dark_comment_bg);
            no_result_icon.setImageResource(R.drawable.dark_no_comment);
        }

        adapter = new MyCommentAdapter(MyCommentActivity.this);

        // The page-1 request goes out before the list is wired up; its reply reaches handler,
        // which appends into this same adapter.
        CommentOpManager.getInstance().getMyCommnets(index, handler);

        // 用户信息
        View headLay = LayoutInflater.from(this).inflate(
                R.layout.mycomment_head, null);
        ImageView head = (ImageView) headLay.findViewById(R.id.head);
        TextView name = (TextView) headLay.findViewById(R.id.name);

        // Added before setAdapter, which older Android requires of a header.
        listView.getRefreshableView().addHeaderView(headLay);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // 下拉刷新
                getDataFromNet(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // 上拉加载
                getDataFromNet(true);
            }
        });

        listView.setOnItemClickListener(this);

        // The avatar is drawn rounded with a corner radius of 25 dp in pixels, e.g. density 2.0
        // gives 50 px, and the default head icon shows while loading, for an empty uri and on
        // failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_head_default)
                .showImageForEmptyUri(R.drawable.icon_head_default)
                .showImageOnFail(R.drawable.icon_head_default)
                .displayer(
                        new RoundedBitmapDisplayer((int) (25 * CableNetApplication
                                .getInstance().density)))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        name.setText(CableNetApplication.getInstance().user_info.HUB_CODE);
        // With no image URL the header keeps whatever the layout puts in the head view.
        if (CableNetApplication.getInstance().user_info.HUB_IMAGE != null)
            ImageLoader
                    .getInstance()
                    .displayImage(
                            CableNetApplication.getInstance().user_info.HUB_IMAGE,
                            head, options);

        mGestureDetector = new GestureDetector(MyCommentActivity.this, this);

        // Every touch on the list passes through the detector; because the callbacks here return
        // false, the list normally still scrolls and takes clicks itself.
        listView.getRefreshableView().setOnTouchListener(
                new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return mGestureDetector.onTouchEvent(event);
                    }
                });
    }

    @Override
    protected void saveTemp(Bundle bundle) {

    }

    @Override
    protected void resumeTemp(Bundle bundle) {

    }

    @Override
    protected void initTitle(View view) {
        ((TextView) findViewById(R.id.title_info)).setText("我的评论");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The first two positions hold no comment, so position 2 maps to adapter item 0; e.g.
        // tapping position 5 opens item 3.
        if (position > 1) {
            MyCommentInfo info = (MyCommentInfo) adapter.getItem(position - 2);
            Intent intent = new Intent(MyCommentActivity.this,
                    InformationDetailActivity.class);
            intent.putExtra("SourceChannel", info.SourceChannel);
            intent.putExtra("SourceItemID", info.SourceItemID);
            intent.putExtra("PlNum", info.detail.NEWS_BBSCOUNT);
            intent.putExtra("titleName", info.detail.NEWS_TITLE);
            intent.putExtra("publishTime", info.detail.NEWS_CREATETIME);
            intent.putExtra("imgUrlString", info.detail.NEWS_IMAGE);
            PageController.intentWithAnimation(intent,
                    MyCommentActivity.this);
        }
    }

    /**
     * Handles each reply to getMyCommnets and the empty message sent by getDataFromNet;
     * onRefreshComplete runs first for all of them, so the pull indicator stops whatever the
     * outcome.
     */
    CableHandler handler = new CableHandler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            listView.onRefreshComplete();

            switch (msg.what) {
                case 300:
                    if (checkStatus(msg)) {
                        // Only the first reply after a reset, while total is still 0, sets total
                        // and picks between the list and the empty view; later pages leave both
                        // alone.
                        if (total == 0) {
                            total = getTotal(msg);
                            if (total == 0) {
                                listView.setVisibility(View.INVISIBLE);
                                no_result.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                no_result.setVisibility(View.INVISIBLE);
                            }
                        }

                        // Each result entry becomes a MyCommentInfo whose detail is parsed from
                        // that entry's SourceNews object; the page reaches the adapter only after
                        // the whole loop, so a parse error drops the page and the exception is
                        // only printed.
                        try {
                            // 有数据
                            JSONArray array = ((JSONObject) msg.obj)
                                    .getJSONArray("result");
                            List<MyCommentInfo> data = new ArrayList<MyCommentInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject js = array.getJSONObject(i);
                                MyCommentInfo item = (MyCommentInfo) ParseJSONTools
                                        .getInstance().fromJsonToJava(js,
                                                MyCommentInfo.class);
                                JSONObject detail = js
                                        .getJSONObject("SourceNews");
                                MyCommentDetailInfo detailInfo = (MyCommentDetailInfo) ParseJSONTools
                                        .getInstance().fromJsonToJava(detail,
                                                MyCommentDetailInfo.class);
                                item.detail = detailInfo;

                                data.add(item);
                            }

                            adapter.addData(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                case 520:
                    // Undoes the increment made for a pull-up, so the next pull-up asks for the
                    // same page again; e.g. a 500 for page 3 leaves index at 2, and index never
                    // drops below 1.
                    if (index > 1) {
                        index--;
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    /**
     * isLoadMore is true for a pull-up and false for a pull-down.
     */
    private void getDataFromNet(boolean isLoadMore) {
        if (isLoadMore) {
            // When the adapter already holds total items no request is made; empty message 0
            // reaches the handler only to end the refresh animation.
            if (adapter.getCount() == total) {
                ToastUtil.showShortToast("已到最后一页");
                handler.sendEmptyMessage(0);
                return;
            }
            index++;
        } else {
            // Pull-down restarts at page 1 and zeroes total so the next reply recounts and
            // re-checks the empty view; clearing the adapter first keeps old rows from doubling up
            // with the new page.
            index = 1;
            total = 0;
            adapter.clear();
        }

        CommentOpManager.getInstance().getMyCommnets(index, handler);
    };

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Closes the screen only for a fling moving right faster than it moves vertically, e.g.
        // velocityX 800 with velocityY -300 closes while velocityX -800 does not; returning false
        // leaves the touch unconsumed.
        if (Math.abs(velocityX) > Math.abs(velocityY) && velocityX > 0) {
            PageController.finishWithAnimation(this);
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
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
