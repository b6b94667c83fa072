/*
 * Shows the signed-in account's journeys in a vertical list and opens a detail screen for a tapped
 * row. A refresh fetches the list from OnlineClient and either fills the adapter or shows the
 * empty view. The tapped row's index is remembered in mPosition. When the detail screen returns
 * RESULT_OK with request code DETAIL_ACTION, the journey it sends back under DETAIL_CONTENT
 * replaces that row in the adapter.
 */
package com.sellatro.traffic.ui.taxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sellatro.commonlib.main.BaseLoadActivity;
import com.sellatro.traffic.R;
import com.sellatro.traffic.adapter.taxi.JourneyListAdapter;
import com.sellatro.traffic.tcp.OnlineClient;
import com.sellatro.traffic.tcp.message.taxi.JourneyListMessage;
import com.sellatro.traffic.utils.UserInfoUtil;

public class JourneyListActivity extends BaseLoadActivity {

    public static final int DETAIL_ACTION = 0X295;
    public static final String DETAIL_CONTENT = "detail_content";

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    private JourneyListAdapter mAdapter;
    /**
     * Index of the most recently tapped row, read back in onActivityResult to know which row to
     * update.
     */
    private int mPosition;

    public static void start(Context context) {
        Intent intent = new Intent(context, JourneyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setToolbar("行程", true);
    }

    @Override
    protected void business() {
        // The load container must be fetched here before any refresh completes, since the response
        // handler toggles its empty view.
        mLoadLayout = findViewById(R.id.common_load_container);
        mLoadLayout.setEmptyView(R.string.load_empty_default, R.drawable.default_data_empty);
        mAdapter = new JourneyListAdapter(this, R.layout.journey_list_item);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClickListener((data, position) -> {
            mPosition = position;
            JourneyDetailActivity.start(JourneyListActivity.this, data, DETAIL_ACTION);
        });

        setRefresh(true, false);
        autoRefresh();
    }

    @Override
    protected void onActionRefresh() {
        getJourneyList();
    }

    @Override
    protected void onActionMore() {

    }

    private void getJourneyList() {
        // Sends the stored account with the byte value 30. An empty response only shows the empty
        // view and leaves the adapter's current rows as they are.
        OnlineClient.getInstance().getJourneyList(UserInfoUtil.getAccount(this), (byte) 30)
                .subscribe(newSubscriber(list -> {
                    loadComplete();
                    if (list.size() > 0) {
                        mAdapter.putList(list);
                        mLoadLayout.setShowEmptyView(false);
                    } else {
                        mLoadLayout.setShowEmptyView(true);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DETAIL_ACTION) {
                // The extra is cast to JourneyListMessage, so the detail screen must put that type
                // under DETAIL_CONTENT.
                JourneyListMessage message = (JourneyListMessage) data.getSerializableExtra(DETAIL_CONTENT);
                mAdapter.setPositionData(mPosition, message);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_journey_list;
    }
}
