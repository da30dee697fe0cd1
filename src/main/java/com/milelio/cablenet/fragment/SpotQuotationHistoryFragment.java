/*
 * Shows a paged history table of quotes for one time, id and pid, filled through MarketManager's
 * single-market request into a CurrentQuotationHistoryAdapter. onCreateView binds the views, then
 * either sends the first request or reuses the adapter kept from an earlier view. The handler
 * appends each page and records the total, and stopping on the last row calls loadMore until the
 * row count reaches that total. Touches on the list and column strip are forwarded to the header
 * scroll view.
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
import com.milelio.cablenet.adapter.CurrentQuotationHistoryAdapter;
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

public class SpotQuotationHistoryFragment extends Fragment implements
        View.OnTouchListener, AbsListView.OnScrollListener {
    /**
     * Page of the latest request. loadMore raises it, and the handler steps it back on codes 500
     * and 520, but never below 1.
     */
    private int index = 1;
    /**
     * Read only while 0. Nothing here resets it, so the first nonzero count stays for the
     * fragment's life.
     */
    private int total;
    String time;
    String pid;
    String idString;
    CurrentQuotationHistoryAdapter adapter;

    private static HashMap<String, SpotQuotationHistoryFragment> map = new HashMap<>();

    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.column)
    View column;
    @InjectView(R.id.current_table_head)
    ObservableScrollView current_table_head;
    @InjectView(R.id.nodata)
    TextView nodata;

    /**
     * The cache key is the plain concatenation of time, id and pid, so ("1","23","4") and
     * ("12","3","4") both give "1234" and return the same fragment. Arguments are stored only when
     * the fragment is created.
     */
    public static SpotQuotationHistoryFragment newInstance(String time,String id,String pid) {
        SpotQuotationHistoryFragment fragment = null;
        if (map.get(time + id + pid) == null) {
            fragment = new SpotQuotationHistoryFragment();
            Bundle bun = new Bundle();
            bun.putString("time", time);
            bun.putString("id",id);
            bun.putString("pid",pid);
            fragment.setArguments(bun);
            map.put(time + id + pid, fragment);
        } else {
            fragment = map.get(time + id + pid);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View body = inflater.inflate(R.layout.fragment_spot_history_quotation, container, false);
        ButterKnife.inject(this, body);
        time=getArguments().getString("time");
        idString=getArguments().getString("id");
        pid=getArguments().getString("pid");
        // On the first view the adapter is created and page index is requested. On a later view
        // the loaded rows are kept and the adapter is rebound to the new header, with no new
        // request.
        if(adapter==null) {
            adapter = new CurrentQuotationHistoryAdapter(getActivity(),current_table_head);
            MarketManager.getInstance().getSingleCurrentMarketList(index, idString, pid, time, handler);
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

    CableHandler handler = new CableHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300://成功
                    if (checkStatus(msg)) {
                        // A reply always appends its rows, but it updates nodata only while total
                        // is still unknown.
                        if(total==0) {
                            total = getTotal(msg);
                            if (total == 0) {
                                nodata.setVisibility(View.VISIBLE);
                            } else {
                                nodata.setVisibility(View.INVISIBLE);
                            }
                        }
                        try {

                            // If any element fails to convert, the exception is printed and
                            // addData is skipped, so that page contributes no rows.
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
     * Requests one page past the last one. A reply with code 500 or 520 undoes this step, so the
     * next call asks for the same page again.
     */
    public void loadMore() {
        index++;
        MarketManager.getInstance().getSingleCurrentMarketList(index, idString, pid, time,handler);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Keeps the header scroll view in step with touches on the list. Returning false lets the
        // list handle the event too.
        current_table_head.onTouchEvent(event);
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断滚动到底部
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if(view.getCount()==total){
                    ToastUtil.showShortToast("已到最后一页");
                }else{
                    loadMore();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}
