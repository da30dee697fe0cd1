/*
 * Shows a paged table of current market quotes for one time key, loaded through MarketManager into
 * a CurrentQuotationAdapter. onCreateView binds the views, then either sends the first request or
 * reuses the adapter kept from an earlier view. Replies arrive on the shared handler, which
 * appends each page and records the total row count. Stopping on the last row asks getFromNet for
 * the next page until the row count reaches that total, and touches on the list and column strip
 * also go to the header scroll view.
 */
package com.milelio.cablenet.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.adapter.CurrentQuotationAdapter;
import com.milelio.cablenet.logic.MarketManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.CurrentMarketInfo;
import com.milelio.cablenet.widget.ObservableScrollView;
import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpotQuotationFragment extends Fragment implements
        View.OnTouchListener, AbsListView.OnScrollListener {
    /**
     * Page of the latest request. It starts at 1, rises on each load-more, and is stepped back by
     * the handler on codes 500 and 520.
     */
    private int index = 1;
    /**
     * Row count read from the first accepted reply. While it is 0 the handler reads it again, and
     * getFromNet(false) sets it back to 0.
     */
    private int total;
    String time;
    CurrentQuotationAdapter adapter;

    /**
     * Holds one fragment per time key, so a fragment and its adapter outlive their views.
     */
    private static HashMap<String, SpotQuotationFragment> map = new HashMap<>();

    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.nodata)
    TextView nodata;
    @InjectView(R.id.column)
    View column;
    @InjectView(R.id.current_table_head)
    ObservableScrollView current_table_head;

    /**
     * Only the first call for a key creates a fragment and stores time in its arguments. Later
     * calls return the cached one, whose arguments onCreateView reads back.
     */
    public static SpotQuotationFragment newInstance(String time) {
        SpotQuotationFragment fragment = null;
        if (map.get(time) == null) {
            fragment = new SpotQuotationFragment();
            Bundle bun = new Bundle();
            bun.putString("time", time);
            fragment.setArguments(bun);
            map.put(time, fragment);
        } else {
            fragment = map.get(time);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One that Android rebuilds from saved state, not newInstance, is the one shown.
        map.put(getArguments().getString("time"), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View body = inflater.inflate(R.layout.fragment_spot_quotation, container, false);
        ButterKnife.inject(this, body);
        time=getArguments().getString("time");
        // A null adapter means this is the first view, so the code creates it and requests page
        // index. Otherwise it keeps the loaded rows, points the adapter at the newly inflated
        // header and sends no request.
        if(adapter==null) {
            adapter = new CurrentQuotationAdapter(getActivity(),current_table_head);
            MarketManager.getInstance().getCurrentMarketList(index,time,handler);
        }else{
            adapter.changeColumn(current_table_head);

            if(adapter.getCount()==0){
                nodata.setVisibility(View.VISIBLE);
            }
        }
        listView.setAdapter(adapter);

        column.setOnTouchListener(this);
        listView.setOnTouchListener(this);
        listView.setOnScrollListener(this);
        return body;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the list, so it still scrolls while the header
        // follows.
        current_table_head.onTouchEvent(event);
        return false;
    }

    CableHandler handler = new CableHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300://成功
                    if (checkStatus(msg)) {
                        if (total == 0) {
                            total = getTotal(msg);
                            if(total==0){
                                nodata.setVisibility(View.VISIBLE);
                            }else {
                                nodata.setVisibility(View.INVISIBLE);
                            }
                        }
                        try {

                            // Each result element becomes a CurrentMarketInfo, and the page is
                            // appended in one call. If any element throws, addData is never
                            // reached and that page adds no rows.
                            JSONArray array = ((JSONObject) msg.obj)
                                    .getJSONArray("result");

                            List<CurrentMarketInfo> data = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject js = array.getJSONObject(i);
                                CurrentMarketInfo item = (CurrentMarketInfo) ParseJSONTools
                                        .getInstance().fromJsonToJava(js,
                                                CurrentMarketInfo.class);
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
                    if (index > 1)
                        index--;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passing false clears total and the adapter before requesting page 1, so the reply refills an
     * empty list.
     */
    public void getFromNet(boolean isLoadMore) {
        if (isLoadMore) {
            index++;
        }else{
            index=1;
            total=0;
            adapter.clear();
        }
        MarketManager.getInstance().getCurrentMarketList(index, time,handler);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // 判断滚动到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if(view.getCount()==total){
                        ToastUtil.showShortToast("已到最后一页");
                    }else{
                        getFromNet(true);
                    }
                }
            }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}
