/*
 * Base list adapter that keeps its own copy of the rows and sizes the list from it. Subclasses
 * create and bind view holders through the two abstract hooks, which onCreateViewHolder and
 * onBindViewHolder forward to unchanged. Each row view can be built with createView from the
 * layout id given to the constructor.
 */
package com.sellatro.commonlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until putList runs. putList replaces this list object
     * rather than changing it, and then redraws every row.
     */
    protected List<T> mListData = new ArrayList<>();
    private int mLayoutId;

    public BaseRecyclerAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    /** inflates the item layout given to the constructor */
    protected View createView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
    }

    public abstract VH onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindDataViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /** shows a copy of the list (callers pass the same list again after adding to it) */
    public void putList(List<T> list) {
        mListData = new ArrayList<>(list);
        notifyDataSetChanged();
    }
}
