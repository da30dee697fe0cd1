/*
 * Runs a keyword search over either news items or companies, depending on the key passed to
 * newInstance. onCreateView adds a search box as a list header and wires Enter, Done, the search
 * button and pull-down to a fresh search; pull-up asks for the next page. A fresh search resets
 * paging and clears the adapter. Replies arrive on info_handler or company_handler: on the first
 * page they record the total hit count and enable pull-up when it exceeds one page, then append
 * the parsed items. Both handlers end the refresh animation and close the progress dialog for
 * every message. index, total and inputContent are shared between the search calls and the
 * handlers.
 */
package com.milelio.cablenet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.Constant;
import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.other.CompanyDetailActivity;
import com.milelio.cablenet.activity.other.InformationDetailActivity;
import com.milelio.cablenet.adapter.SearchCompanyAdapter;
import com.milelio.cablenet.adapter.SearchInformationAdapter;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.NetSearchManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.SearchCompanyItem;
import com.milelio.cablenet.modal.SearchNewsItem;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshBase;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;
import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;
import com.belrozo.sdk.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Caches one fragment per key, so repeated newInstance calls with the same key return the same
     * instance and its adapters. Any instance's onDestroy clears it, so a new search screen builds
     * new fragments.
     */
    private static HashMap<String, SearchFragment> map = new HashMap<String, SearchFragment>();
    /**
     * Only one of the two adapters is ever created for an instance, chosen by isInformation; the
     * other stays null. A cached fragment keeps its adapter when its view is rebuilt, because
     * onCreateView creates one only when the field is null.
     */
    private SearchCompanyAdapter companyAdapter;
    private SearchInformationAdapter inforAdapter;
    @InjectView(R.id.listView) PullToRefreshListView listView;
    /**
     * Page number of the most recent request, starting at 1. A fresh search resets it, load-more
     * increments it before requesting, and a 500 or 520 reply steps it back so that page is asked
     * for again.
     */
    private int index = 1;
    /**
     * Hit count for the current search. The value 0 means it is not yet known, so the handlers
     * read it only from the first successful reply. Load-more stops once the adapter's count
     * equals it.
     */
    private int total;

    View inputLayer, input_bg_lay;
    EditText inputEditText;
    Button btn_clear;
    Button btn_search;
    boolean inputShow = true;
    /**
     * The last trimmed keyword that was submitted. Pull-down and pull-up reuse it, so they search
     * for that keyword even if the box has since been edited or cleared.
     */
    String inputContent;

    /**
     * Read from the arguments in onCreateView. It selects the adapter, the request method, the
     * handler and the detail screen opened on a tap.
     */
    boolean isInformation;

    public SearchFragment() {
    }

    /**
     * The key "0" yields a news search and any other key a company search. For example, calling
     * newInstance("0") twice returns the same fragment until some instance's onDestroy empties the
     * cache.
     */
    public static SearchFragment newInstance(String content) {
        SearchFragment fragment = null;
        if (map.get(content) == null) {
            fragment = new SearchFragment();
            Bundle bun = new Bundle();
            bun.putBoolean("isInformation", content.equals("0"));
            fragment.setArguments(bun);
            map.put(content, fragment);
        } else {
            fragment = map.get(content);
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the entries for every key, not only this fragment's.
        map.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle bun = getArguments();
        // The arguments come from newInstance, which always sets this flag.
        isInformation = bun.getBoolean("isInformation");

        View body = inflater.inflate(R.layout.fragment_information, container, false);
        ButterKnife.inject(this, body);

        // The input box is a list header, so it scrolls with the results and shifts item
        // positions. It is added before setAdapter, which older Android requires.
        inputLayer = inflater.inflate(R.layout.input_search, null);
        input_bg_lay = inputLayer.findViewById(R.id.input_bg_lay);
        inputEditText = (EditText) inputLayer.findViewById(R.id.edit_search);
        btn_clear = (Button) inputLayer.findViewById(R.id.clear);
        btn_search = (Button) inputLayer.findViewById(R.id.btn_search);
        listView.getRefreshableView().addHeaderView(inputLayer);

        if (isInformation) {
            if (null == inforAdapter) {
                inforAdapter = new SearchInformationAdapter(getActivity());
            }
            listView.setAdapter(inforAdapter);
        } else {
            if (null == companyAdapter) {
                companyAdapter = new SearchCompanyAdapter(getActivity());
            }
            listView.setAdapter(companyAdapter);
        }

        // The light or dark setting is read only when the view is built, so a change takes effect
        // on the next onCreateView.
        if (CabSettingManager.getInstance().isLight) {
            input_bg_lay.setBackgroundResource(R.drawable.kuang);
        } else {
            input_bg_lay.setBackgroundResource(R.drawable.dark_kuang);
        }
        // Makes the soft keyboard show a Done action, which the editor-action listener below
        // treats as submit.
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Handles a hardware Enter on key-up. It returns false so the key event still gets its
        // default handling.
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    inputContent = inputEditText.getEditableText().toString().trim();
                    // A blank keyword shows a short prompt toast instead of sending a request.
                    if (inputContent.equals("")) {
                        ToastUtil.showShortToast("请输入关键字");
                    } else {
                        searchByKey(inputContent, false);
                        Util.hidekeyboard(getActivity());
                    }
                }
                return false;
            }
        });
        // Handles Done from the soft keyboard. It returns true only for Done, so other actions
        // keep their default handling.
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    inputContent = inputEditText.getEditableText().toString().trim();
                    if (inputContent.equals("")) {
                        ToastUtil.showShortToast("请输入关键字");
                    } else {
                        searchByKey(inputContent, false);
                        Util.hidekeyboard(getActivity());
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Clearing only empties the box; the results and inputContent stay as they were.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputEditText.setText("");
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputContent = inputEditText.getEditableText().toString().trim();
                if (inputContent.equals("")) {
                    ToastUtil.showShortToast("请输入关键字");
                } else {
                    searchByKey(inputContent, false);
                    Util.hidekeyboard(getActivity());
                }
            }
        });
        // Keeps the clear button visible only while the box holds text.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    btn_clear.setVisibility(View.INVISIBLE);
                } else {
                    btn_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        // The two-way listener gives pull-down and pull-up separate callbacks.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // With no submitted keyword no request goes out and no handler runs, so the
                // refresh is ended here to stop the animation.
                if (inputContent == null || inputContent.equals("")) {
                    ToastUtil.showShortToast("请输入关键字");
                    listView.onRefreshComplete();
                } else {
                    searchByKey(inputContent, false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Loads the next page of the same keyword. searchByKey decides whether any page is
                // left.
                searchByKey(inputContent, true);
            }
        });
        listView.setOnItemClickListener(this);
        return body;
    }

    /**
     * A fresh search resets the page to 1, clears the adapter and requests page 1. A load-more
     * either stops at the end or requests index + 1. For example, with a page size of 20 and a
     * total of 45, pull-ups fetch pages 2 and 3; once the adapter holds 45 items, the next pull-up
     * requests nothing.
     */
    private void searchByKey(String key, boolean isLoadMore) {
        if (isLoadMore) {
            if (isInformation) {
                // At the end, an empty message with what 0 matches no case in the handler. The
                // handler still ends the refresh and closes the dialog, so the pull-up animation
                // stops.
                if (inforAdapter.getCount() == total) {
                    ToastUtil.showShortToast("已到最后一页");
                    info_handler.sendEmptyMessage(0);
                    return;
                }
            } else {
                if (companyAdapter.getCount() == total) {
                    ToastUtil.showShortToast("已到最后一页");
                    company_handler.sendEmptyMessage(0);
                    return;
                }
            }
            // Incremented before the request. The handler undoes it if the request fails with 500
            // or 520.
            index++;
            if (isInformation) {
                NetSearchManager.getInstance().searchByInfor(getActivity(), key, index, info_handler);
            } else {
                NetSearchManager.getInstance().searchByCompany(getActivity(), key, index, company_handler);
            }
        } else {
            // Pull-up stays off until the handler finds more than one page of results.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Setting total to 0 makes the handler take the hit count from the first reply of this
            // search.
            index = 1;
            total = 0;
            if (isInformation) {
                // Emptied before the request so results from the previous keyword do not mix with
                // the new ones.
                inforAdapter.clear();
                NetSearchManager.getInstance().searchByInfor(getActivity(), key, index, info_handler);
            } else {
                companyAdapter.clear();
                NetSearchManager.getInstance().searchByCompany(getActivity(), key, index, company_handler);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first two rows are headers (refresh header and search input)
        if (position > 1) {
            if (isInformation) {
                // The adapter position is the list row minus the two headers; for example, row 2
                // opens adapter item 0. The item's channel, id, comment count, title, image and
                // date are passed to the detail screen.
                SearchNewsItem item = (SearchNewsItem) inforAdapter.getItem(position - 2);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
                    intent.putExtra("SourceChannel", item.NEWS_CHANNEL);
                    intent.putExtra("SourceItemID", item.NEWS_ID);
                    intent.putExtra("PlNum", item.NEWS_BBSCOUNT);

                    intent.putExtra("titleName", item.NEWS_TITLE);
                    intent.putExtra("imgUrlString", item.NEWS_IMAGE);
                    intent.putExtra("publishTime", item.NEWS_CREDATE);

                    PageController.intentWithAnimation(intent, getActivity());
                }
            } else {
                // Only the company id is passed on to the company detail screen.
                SearchCompanyItem item = (SearchCompanyItem) companyAdapter.getItem(position - 2);

                if (item != null) {
                    Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
                    intent.putExtra("CropItemID", item.HUU_ID);
                    PageController.intentWithAnimation(intent, getActivity());
                }
            }
        }
    }

    /**
     * Receives news search replies. Message 300 is parsed only when checkStatus accepts it, while
     * 500 and 520 roll back the page counter.
     */
    CableHandler info_handler = new CableHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    if (checkStatus(msg)) {
                        // Runs only for the first page of a search. It stores the hit count,
                        // switches the list to allow pull-up when more than one page exists, and
                        // passes the count and keyword to the adapter.
                        if (total == 0) {
                            total = getTotal(msg);
                            if (total > Integer.parseInt(Constant.NUM_PER_PAGE)) {
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            inforAdapter.setSection(total, inputContent);
                        }

                        // Items are gathered into a list and added only after the loop finishes. A
                        // parse error on any item therefore drops the whole page; the exception is
                        // only printed.
                        try {
                            JSONArray array = ((JSONObject) msg.obj).getJSONArray("result");
                            List<SearchNewsItem> data = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject js = array.getJSONObject(i);
                                SearchNewsItem item = (SearchNewsItem) ParseJSONTools.getInstance().fromJsonToJava(js, SearchNewsItem.class);
                                data.add(item);
                            }

                            inforAdapter.addData(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                case 520:
                    // The guard keeps index at 1 or more. For example, a failed request for page 3
                    // sets index back to 2, so the next pull-up asks for page 3 again.
                    if (index > 1) {
                        index--;
                    }
                    break;
            }
            // Runs for every message, including the what 0 sent at the end of the results and
            // failure replies, so the refresh and progress dialog never stay open.
            listView.onRefreshComplete();
            NetSearchManager.getInstance().closeProgressDialog();
        }
    };

    /**
     * Follows the same flow as info_handler, but it parses SearchCompanyItem entries into
     * companyAdapter.
     */
    CableHandler company_handler = new CableHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    if (checkStatus(msg)) {
                        if (total == 0) {
                            total = getTotal(msg);
                            if (total > Integer.parseInt(Constant.NUM_PER_PAGE)) {
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            companyAdapter.setSection(total, inputContent);
                        }

                        try {
                            JSONArray array = ((JSONObject) msg.obj).getJSONArray("result");
                            List<SearchCompanyItem> data = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject js = array.getJSONObject(i);
                                SearchCompanyItem item = (SearchCompanyItem) ParseJSONTools.getInstance().fromJsonToJava(js, SearchCompanyItem.class);
                                data.add(item);
                            }

                            companyAdapter.addData(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                case 520:
                    if (index > 1) {
                        index--;
                    }
                    break;
            }
            listView.onRefreshComplete();
            NetSearchManager.getInstance().closeProgressDialog();
        }
    };
}
