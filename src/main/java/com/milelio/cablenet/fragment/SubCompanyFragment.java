/*
 * Lists the companies of one type code in a pull-to-refresh list, fetched page by page through
 * CompanyManager into a CompanyAdapter. Pulling down reloads from page 1, and pulling up asks
 * getDataFromNet for the next page. Every handler reply first ends the refresh animation, then
 * appends rows and records the total. Tapping a row opens CompanyDetailActivity for that company's
 * HUU_ID.
 */
package com.milelio.cablenet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.other.CompanyDetailActivity;
import com.milelio.cablenet.adapter.CompanyAdapter;
import com.milelio.cablenet.logic.CompanyManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.CompanyItem;
import com.milelio.cablenet.modal.CompanySubTab;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshBase;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;
import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubCompanyFragment extends Fragment implements AdapterView.OnItemClickListener {
    private CompanyAdapter adapter;
    @InjectView(R.id.listView)
    PullToRefreshListView listView;
    @InjectView(R.id.nodata)
    TextView nodata;

    /**
     * Page of the latest request. It returns to 1 on pull-down and is stepped back on codes 500
     * and 520.
     */
    private int index = 1;
    /**
     * Total company count. It is 0 until a reply supplies it and is reset to 0 on pull-down.
     */
    private int total;
    private String pcdTYPE;

    private static HashMap<String, SubCompanyFragment> map = new HashMap<>();

    /**
     * The cache is keyed by PCD_Name, but the argument stored is PCD_CODE. Two tabs with the same
     * name therefore share one fragment and the code of whichever tab came first.
     */
    public static SubCompanyFragment newInstance(CompanySubTab item) {
        SubCompanyFragment fragment = null;
        if (map.get(item.PCD_Name) == null) {
            fragment = new SubCompanyFragment();
            Bundle bun = new Bundle();
            bun.putString("pcdTYPE", item.PCD_CODE);
            fragment.setArguments(bun);
            map.put(item.PCD_Name, fragment);
        } else {
            fragment = map.get(item.PCD_Name);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View body = inflater.inflate(R.layout.fragment_company, container, false);
        ButterKnife.inject(this, body);
        pcdTYPE=getArguments().getString("pcdTYPE");
        // The first view creates the adapter and requests page 1 of "ALL" for this type. Later
        // views reuse the loaded rows and send no request.
        if(adapter==null){
            adapter = new CompanyAdapter(getActivity());
            CompanyManager.getInstance().getCompanyListByType("ALL", pcdTYPE,index, handler);
        }else{
            if(adapter.getCount()==0){
                nodata.setVisibility(View.VISIBLE);
            }
        }
        listView.setAdapter(adapter);
        // Pull-down maps to getDataFromNet(false) and pull-up to getDataFromNet(true).
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getDataFromNet(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getDataFromNet(true);
            }
        });
        listView.setOnItemClickListener(this);
        return body;
    }

    /**
     * 到顶部去
     */
    public void changeToTop() {
        // Selects position 1 rather than 0, matching onItemClick, where list positions sit one
        // above adapter positions.
        listView.getRefreshableView().setSelectionFromTop(1,0);
    }

    private void getDataFromNet(boolean isLoadMore) {
        if (isLoadMore) {
            // Once every company is loaded, the toast replaces the request. Without a reply the
            // list would stay in its refreshing state, so the empty message 0 is sent to reach
            // handleMessage and its onRefreshComplete, then falls to the default case.
            if (adapter.getCount() == total) {
                ToastUtil.showShortToast("已到最后一页");
                // 让 handler 结束刷新状态
                handler.sendEmptyMessage(0);
                return;
            }
            index++;
        } else {
            // Clears before the request, so rows from the old list never mix with the new page 1.
            index = 1;
            total=0;
            adapter.clear();
        }
        CompanyManager.getInstance()
                .getCompanyListByType("ALL", pcdTYPE, index, handler);

    }

    CableHandler handler = new CableHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Ends the pull animation for every reply code, including the empty message sent by
            // getDataFromNet.
            listView.onRefreshComplete();
            switch (msg.what) {
                case 300://成功
                    if (checkStatus(msg)) {
                        // The count is taken only while total is 0. Example: the first reply sets
                        // total to 25, and later pages leave it alone until a pull-down resets it.
                        if(total ==0){
                            total=getTotal(msg);
                            if(total==0){
                                nodata.setVisibility(View.VISIBLE);
                            }else{
                                nodata.setVisibility(View.INVISIBLE);
                            }
                        }
                        try {

                            // Items from result are turned into CompanyItem objects and appended
                            // as one page. An exception on any item leaves the adapter unchanged
                            // for this reply.
                            JSONArray array = ((JSONObject) msg.obj)
                                    .getJSONArray("result");

                            List<CompanyItem> data = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject js = array.getJSONObject(i);
                                CompanyItem item = (CompanyItem) ParseJSONTools
                                        .getInstance().fromJsonToJava(js,
                                                CompanyItem.class);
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
                    // Undoes the pull-up increment so the next pull-up asks for the same page
                    // again.
                    if(index>1)
                        index--;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and every other position is shifted down by one. Example: tapping
        // list position 3 opens adapter item 2.
        if(position>0) {
            CompanyItem item=(CompanyItem) adapter.getItem(position-1);
            Intent intent = new Intent(getActivity().getParent(), CompanyDetailActivity.class);
            intent.putExtra("CropItemID",item.HUU_ID);
            PageController.intentWithAnimation(intent, getActivity().getParent());
        }
    }
}
