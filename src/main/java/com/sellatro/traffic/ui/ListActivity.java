/*
 * Shows a scrolling list of text rows built in memory, with pull-to-refresh and load-more gestures
 * supplied by BaseLoadActivity. initView creates the empty list, the adapter, the divider
 * decoration and the layout manager. business then wires the row-click toast, enables both
 * gestures and starts the first refresh. The base class calls onActionRefresh and onActionMore,
 * which rebuild or extend the shared list in batches of 20 and hand the whole list to the adapter,
 * while start records the next row number to generate.
 */
package com.sellatro.traffic.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sellatro.commonlib.main.BaseLoadActivity;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.commonlib.view.LinearItemDecoration;
import com.sellatro.traffic.R;
import com.sellatro.traffic.adapter.MyAdatper;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BaseLoadActivity{

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    private MyAdatper mMyAdatper;
    private List<String> list;
    /**
     * Holds the next row index that moreList will generate, and each refresh resets it to 20.
     */
    private int start = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context,ListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getContentLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        setToolbar("列表展示", true);
        // mLoadLayout belongs to the base class and must be assigned here, before setEmptyView,
        // because getList and moreList later toggle its empty view.
        mLoadLayout = findViewById(R.id.common_load_container);
        mLoadLayout.setEmptyView(R.string.load_empty_default,R.drawable.default_data_empty);
        mMyAdatper = new MyAdatper(this,R.layout.more_item);
        LinearItemDecoration decor = new LinearItemDecoration(this, LinearLayoutManager.VERTICAL, 1);
        decor.setColor(ContextCompat.getColor(this, R.color.feather_grey));
        mRecyclerView.addItemDecoration(decor);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(mMyAdatper);
    }

    @Override
    protected void business() {
        mMyAdatper.setOnClickListener(new MyAdatper.OnClickListener() {
            @Override
            public void onClick(String s) {
                ToastUtil.showToast(ListActivity.this,"点击"+s);
            }
        });
        // Turns on both refresh and load-more, and autoRefresh then starts the first refresh.
        setRefresh(true,true);
        autoRefresh();
    }

    @Override
    protected void onActionRefresh() {
        getList();
    }

    @Override
    protected void onActionMore() {
        moreList();
    }

    private void getList(){
        // Clearing first stops repeated refreshes from piling up rows, so every refresh ends with
        // rows 0 to 19 only.
        list.clear();
        for(int i=0;i<20;i++){
            list.add("第"+i+"列");
        }
        start = 20;//默认20条数据
        if (list.size() > 0) {
            loadComplete();
            mMyAdatper.putList(list);
            mLoadLayout.setShowEmptyView(false);
        } else {
            mLoadLayout.setShowEmptyView(true);
        }
    }
    private void moreList(){
        // Numbering continues from start, so after one refresh the first load-more appends rows 20
        // to 39 and start becomes 40. The whole accumulated list, not just the new batch, is
        // passed to putList.
        for(int i=start;i<start+20;i++){
            list.add("第"+i+"列");
        }
        start = start + 20;
        if (list.size() > 0) {
            loadComplete();
            mMyAdatper.putList(list);
            mLoadLayout.setShowEmptyView(false);
        } else {
            mLoadLayout.setShowEmptyView(true);
        }
    }
}
