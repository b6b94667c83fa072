/*
 * Lists map search suggestions (Tip objects from the AMap services library), showing each one's
 * name and address. Rows are created through the base adapter's createView. Binding fills the two
 * text views and sets a container click that passes the tapped Tip and its index to one optional
 * listener.
 */
package com.sellatro.traffic.adapter.taxi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.help.Tip;
import com.sellatro.commonlib.adapter.BaseRecyclerAdapter;
import com.sellatro.commonlib.adapter.BaseViewHolder;
import com.sellatro.traffic.R;

/**
 * 显示出租车搜索结果<br/>
 */
public class SearchAdapter extends BaseRecyclerAdapter<Tip, SearchAdapter.SearchViewHolder> {

    /**
     * Null until setOnClickListener is called. While it is null, taps on rows have no effect.
     */
    public OnClickListener mOnClickListener;

    public SearchAdapter(Context context, int mLayout) {
        super(context, mLayout);
    }


    @Override
    public SearchViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(createView(parent));
    }

    @Override
    public void onBindDataViewHolder(SearchViewHolder holder, final int position) {
        // Name and address are passed straight to setText, so a null address shows as an empty
        // text view.
        holder.mName.setText(mListData.get(position).getName());
        holder.mLocation.setText(mListData.get(position).getAddress());

        // The entry is fetched from the list when the tap happens, at the index captured when the
        // row was bound.
        holder.mContainer.setOnClickListener(view -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(mListData.get(position), position);
            }
        });


    }

    class SearchViewHolder extends BaseViewHolder {
        @BindView(R.id.search_list_container)
        View mContainer;

        @BindView(R.id.search_list_name)
        TextView mName;
        @BindView(R.id.search_list_location)
        TextView mLocation;


        SearchViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnClickListener {
        void onClick(Tip entry, int position);
    }

    /**
     * Replaces the previous listener. Null disables click delivery.
     */
    public void setOnClickListener(OnClickListener pOnClickListener) {
        mOnClickListener = pOnClickListener;
    }
}
