/*
 * Shows past journeys as a list, one JourneyListMessage per row. onCreateDataViewHolder inflates a
 * row through the base adapter, and onBindDataViewHolder writes four message fields into the row's
 * text views and attaches a click handler to the container. Clicks go to a single optional
 * listener along with the message and its position. setPositionData swaps one entry in place and
 * asks for only that row to be rebound.
 */
package com.sellatro.traffic.adapter.taxi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sellatro.commonlib.adapter.BaseRecyclerAdapter;
import com.sellatro.commonlib.adapter.BaseViewHolder;
import com.sellatro.traffic.R;
import com.sellatro.traffic.tcp.message.taxi.JourneyListMessage;

/**
 * 历史行程adapter<br/>
 */
public class JourneyListAdapter extends BaseRecyclerAdapter<JourneyListMessage, JourneyListAdapter.JourneyListViewHolder> {


    /**
     * Single listener for row clicks. While it is null, clicks are ignored.
     */
    public OnClickListener mOnClickListener;

    public JourneyListAdapter(Context context, int mLayout) {
        super(context, mLayout);
    }

    @Override
    public JourneyListViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // createView comes from the base adapter and builds the row view from the layout id passed
        // to the constructor.
        return new JourneyListViewHolder(createView(parent));
    }

    @Override
    public void onBindDataViewHolder(JourneyListViewHolder holder, final int position) {
        // Appending "" turns each value into a String whatever its type. A null object field shows
        // as the text "null".
        holder.mType.setText(mListData.get(position).getOrderType() + "");
        holder.mTime.setText(mListData.get(position).getOrderTime() + "");
        holder.mStart.setText(mListData.get(position).getOrderState() + "");
        holder.mEnd.setText(mListData.get(position).getOrderEnd() + "");

        // The lambda keeps the position from bind time and reads the list entry only when the
        // click happens, so it reports whatever is stored at that index then.
        holder.mContainer.setOnClickListener(view -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(mListData.get(position), position);
            }
        });
    }

    /**
     * 替换指定位置的数据
     */
    public void setPositionData(int position,JourneyListMessage message) {
        // Inserting at position pushes the old entry to position+1, and removing that index leaves
        // a net replacement. Example with [a,b,c], position 1 and message x: add gives [a,x,b,c],
        // then remove(2) gives [a,x,c]. Position must be an existing index: with position equal to
        // the size, the add succeeds but the remove is out of range.
        mListData.add(position,message);
        mListData.remove(position+1);
        // Only the changed row is rebound, since the list size stays the same.
        notifyItemChanged(position);
    }

    /**
     * The fields are package-visible so the binding class in the same package can assign them.
     */
    class JourneyListViewHolder extends BaseViewHolder {
        @BindView(R.id.journey_item_container)
        View mContainer;
        @BindView(R.id.journey_item_type)
        TextView mType;
        @BindView(R.id.journey_item_time)
        TextView mTime;
        @BindView(R.id.journey_item_start)
        TextView mStart;
        @BindView(R.id.journey_item_end)
        TextView mEnd;

        JourneyListViewHolder(View view) {
            super(view);
        }
    }

    public interface OnClickListener {
        void onClick(JourneyListMessage message, int position);
    }

    /**
     * Replaces any earlier listener. Passing null stops click reporting.
     */
    public void setOnClickListener(OnClickListener pOnClickListener) {
        mOnClickListener = pOnClickListener;
    }
}
