/*
 * Sets up a vertical RecyclerView backed by MoreAdatper, which is given only the activity and no
 * list, and keeps the loading layout in its content state. initView assigns mLoadLayout and the
 * adapter. business then hides the empty view and turns off both the refresh and the load-more
 * gestures, and the two action callbacks are left empty.
 */
package com.sellatro.traffic.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sellatro.commonlib.main.BaseLoadActivity;
import com.sellatro.traffic.R;
import com.sellatro.traffic.adapter.main.MoreAdatper;

/**
 * Description: 更多功能
 * Static feature page: no data is fetched, so refresh and load-more have nothing to do.
 */

public class MoreActivity extends BaseLoadActivity{

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    private MoreAdatper mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_more;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setToolbar("更多",true);
        // Assigned here because business uses mLoadLayout to hide the empty view.
        mLoadLayout = findViewById(R.id.common_load_container);
        mAdapter = new MoreAdatper(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void business() {
        mLoadLayout.setShowEmptyView(false);
        setRefresh(false,false);
    }

    @Override
    protected void onActionRefresh() {

    }

    @Override
    protected void onActionMore() {

    }

}
