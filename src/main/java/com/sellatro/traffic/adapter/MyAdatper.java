/*
 * Shows a list of strings from the base adapter's mListData, one TextView row each, and reports a
 * tap on a row to an optional listener with that row's string. Holders come from the base class's
 * createView(parent) and get their TextView through ButterKnife's @BindView. onBindDataViewHolder
 * runs for every reuse of a holder, so it sets both the text and a fresh click handler each time.
 */
package com.sellatro.traffic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sellatro.commonlib.adapter.BaseRecyclerAdapter;
import com.sellatro.commonlib.adapter.BaseViewHolder;
import com.sellatro.traffic.R;

public class MyAdatper extends BaseRecyclerAdapter<String, MyAdatper.MyViewHolder>{

    public MyAdatper(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public MyViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(createView(parent));
    }

    @Override
    public void onBindDataViewHolder(MyViewHolder holder, final int position) {
        holder.item.setText(mListData.get(position));
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // item.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnClickListener != null){
                    // The handler captures the bind-time position but reads mListData when tapped,
                    // so it passes whatever string is at that index then.
                    mOnClickListener.onClick(mListData.get(position));
                }
            }
        });
    }

    class MyViewHolder extends BaseViewHolder{
        @BindView(R.id.list_item) TextView item;

        MyViewHolder(View view) {
            super(view);
        }
    }
    /**
     * Single optional listener: setting another replaces it, and while it is null taps are
     * ignored.
     */
    private MyAdatper.OnClickListener mOnClickListener;

    public void setOnClickListener(MyAdatper.OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }
    public interface OnClickListener{
        void onClick(String s);
    }

}
