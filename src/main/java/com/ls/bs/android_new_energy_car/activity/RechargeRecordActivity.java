/*
 * Shows a paged list of recharge records with the total recharged amount, loading pages of ten
 * from the records endpoint. Pulling up from the end or reaching the last row loads the next page,
 * while queryData(false) reloads from page 1. The fields pageNum, loading, noMore and requestSeq
 * work together so that only one page request counts at a time. Load-more calls are dropped while
 * a request is pending or after an empty page, and responses from superseded requests are ignored.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.os.Handler;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.adapter.RechargeRecordAdapter;
import com.selmenix.android_new_energy_car.domain.RecordInfo;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordActivity extends BaseAct {

    private PullToRefreshListView plsvBillPrint;
    private List<RecordInfo> list;
    private TextView totalMoneyTxt;
    /**
     * Page last requested, starting at 1; it is advanced before a load-more request and rolled
     * back if that request fails.
     */
    private int pageNum = 1;
    private boolean loading;
    private boolean noMore;
    /**
     * Incremented for every request; a response is applied only if its captured number still
     * matches, so a reload started while an older request is pending discards the older result.
     */
    private int requestSeq;
    private RechargeRecordAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_recharge_record);
        plsvBillPrint = (PullToRefreshListView) findViewById(R.id.plsvRechargeaaa);
        totalMoneyTxt = (TextView) findViewById(R.id.total_money_txt);

    }

    @Override
    public void initData() {
        initTitleBar("\u5145\u503c\u8bb0\u5f55", "", null);

        list = new ArrayList<RecordInfo>();
        adapter = new RechargeRecordAdapter(this, list);

        plsvBillPrint.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pulling from the end waits 500 ms, ends the refresh animation, then loads the
                // next page; any other pull reloads from the first page.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            plsvBillPrint.onRefreshComplete();
                            queryData(true);
                        }
                    }, 500);
                } else {
                    queryData(false);
                }
            }

        });

        // Only pulling up from the bottom is enabled.
        plsvBillPrint.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        plsvBillPrint.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // May fire repeatedly while scrolling; the loading and noMore checks in queryData
                // stop duplicate requests.
                queryData(true);
            }

        });

        ListView actualListView = plsvBillPrint.getRefreshableView();

        actualListView.setAdapter(adapter);
        queryData(false);
    }

    public void queryData(boolean isMore) {
        // A reload is never blocked, even while loading, so it can supersede a pending page
        // request.
        if (isMore && (loading || noMore)) {
            return;
        }
        showProgress();
        loading = true;
        final int seq = ++requestSeq;

        if (isMore) {
            pageNum++;
        } else {
            // A reload clears the shown rows at once, before its response arrives.
            pageNum = 1;
            noMore = false;
            list.clear();
            adapter.notifyDataSetChanged();
        }
        JSONObject jsonPut = new JSONObject();
        try {
            jsonPut.put("mobile", xxApplication.getPhoneNumber());
            jsonPut.put("inExpType", "0101");
            // Page size 10 and the page number are sent as strings.
            jsonPut.put("totalNum", "10");
            jsonPut.put("pageNum", pageNum + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        service.getWebService(new Content().RECHARGEWITHDRAWALSRECORD, jsonPut.toString(), new LSHttpListener() {

            @Override
            public void onSuccess(int statusCode, final String content) {
                closeProgress();
                // Progress closes for every response, but a stale one returns before touching
                // loading or the list.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                int before = list.size();
                list.addAll(RecordInfo.putJson(content));
                // A page that adds no rows sets noMore, which stops further load-more calls until
                // a reload.
                if (list.size() == before) {
                    noMore = true;
                }
                if (list.size() > 0) {
                    // The total comes from the first record's total fee field, not from summing
                    // the rows.
                    totalMoneyTxt.setText("\u5145\u503c\u603b\u989d  " + list.get(0).getTotalFee() + "\u5143");
                } else {
                    totalMoneyTxt.setText("\u5145\u503c\u603b\u989d  0\u5143");
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, final String content, Throwable error) {
                closeProgress();
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // The rollback makes a retry ask for the same page again, e.g. a failed page 3
                // leaves pageNum at 2, so the next load-more requests 3 again; page 1 is never
                // decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
                toast(content);
            }
        });
    }

}
