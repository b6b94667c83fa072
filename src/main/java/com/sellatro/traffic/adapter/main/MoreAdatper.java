/*
 * Lists a fixed set of 22 place-category labels and opens MoreItemActivity with the label that was
 * tapped. The constructor fixes the row layout to more_item and loads the labels, and each bind
 * sets the text and a click listener on the row's container.
 */
package com.sellatro.traffic.adapter.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sellatro.commonlib.adapter.BaseRecyclerAdapter;
import com.sellatro.commonlib.adapter.BaseViewHolder;
import com.sellatro.traffic.R;
import com.sellatro.traffic.ui.main.MoreItemActivity;

import java.util.Collections;

public class MoreAdatper extends BaseRecyclerAdapter<String, MoreAdatper.MoreViewHolder>{

    public MoreAdatper(Context context) {
        super(context, R.layout.more_item);
        // The array order is the on-screen order. The label text is exactly what MoreItemActivity
        // receives, so renaming a label changes what is passed there.
        Collections.addAll(mListData, new String[]{"加油站","加气站","停车站","高速服务站","汽车维修","长途汽车站"
                ,"餐饮","电影院","地铁","景点","购物中心","超市","KTV","银行","酒吧","咖啡厅","网吧"
                ,"洗浴","ATM","学校","医院","邮局"});
    }

    @Override
    public MoreViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new MoreViewHolder(createView(parent));
    }

    @Override
    public void onBindDataViewHolder(MoreViewHolder holder, int position) {
        // The listener sits on the whole container, not just the TextView. It reads mListData at
        // tap time using the position captured at bind time.
        holder.mContainer.setOnClickListener(view -> MoreItemActivity.start(mContext, mListData.get(position)));
        holder.mItem.setText(mListData.get(position));
    }

    class MoreViewHolder extends BaseViewHolder {
        @BindView(R.id.more_container) View mContainer;
        @BindView(R.id.more_content) TextView mItem;
        MoreViewHolder(View view) {
            super(view);
        }
    }

}
