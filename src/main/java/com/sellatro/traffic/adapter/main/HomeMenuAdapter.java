/*
 * Builds home-screen menu tiles from every HomeMenuEnum constant, in declaration order, and turns
 * a tap on a tile into an action. The constructor loads the data, and onCreateDataViewHolder makes
 * a ButterKnife-bound MenuViewHolder. onBindDataViewHolder draws each tile or hides it as a
 * placeholder. handleMenuInfo then maps the tapped constant to starting an activity, opening a
 * custom-scheme URI, or posting an EvenBean on the default EventBus.
 */
package com.sellatro.traffic.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sellatro.commonlib.adapter.BaseRecyclerAdapter;
import com.sellatro.commonlib.adapter.BaseViewHolder;
import com.sellatro.commonlib.view.RectLayout;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.EvenBean;
import com.sellatro.traffic.entry.HomeMenuEnum;
import com.sellatro.traffic.ui.MoreActivity;
import com.sellatro.traffic.ui.main.CameraActivity;
import com.sellatro.traffic.ui.main.ICCardActivity;
import com.sellatro.traffic.ui.main.TrafficActivity;
import com.sellatro.traffic.ui.taxi.TaxiActivity;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class HomeMenuAdapter extends BaseRecyclerAdapter<HomeMenuEnum, HomeMenuAdapter.MenuViewHolder>{

    public HomeMenuAdapter(Context context, int layoutId) {
        super(context, layoutId);
        // One entry per enum constant, so the list index of a tile equals its constant's ordinal.
        Collections.addAll(mListData, HomeMenuEnum.values());
    }

    @Override
    public MenuViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(createView(parent));
    }

    @Override
    public void onBindDataViewHolder(MenuViewHolder holder, int position) {
        // mName takes its text from getIcon(), not getTitle(), and its visibility from isGone().
        // These run before the image check, so placeholder tiles get them too.
        holder.mName.setText(mListData.get(position).getIcon());
        holder.mName.setVisibility(mListData.get(position).isGone() ? View.GONE : View.VISIBLE);
        // An image id of 0 marks a placeholder. The container becomes INVISIBLE, not GONE, so it
        // still fills its slot, and the method returns before the title, image or listener are
        // set. Since holders are reused, the next real item relies on the following line to make
        // the container VISIBLE again.
        if (mListData.get(position).getImage() == 0) {
            holder.mContainer.setVisibility(View.INVISIBLE);
            return;
        }
        holder.mContainer.setVisibility(View.VISIBLE);
        // The lambda captures position and reads mListData when tapped.
        holder.mContainer.setOnClickListener(view -> handleMenuInfo(mListData.get(position)));
        holder.mTitle.setText(mListData.get(position).getTitle());
        holder.mImage.setImageResource(mListData.get(position).getImage());
    }

    class MenuViewHolder extends BaseViewHolder {
        @BindView(R.id.home_menu_container) RectLayout mContainer;
        @BindView(R.id.home_menu_image) ImageView mImage;
        @BindView(R.id.home_menu_title) TextView mTitle;
        @BindView(R.id.home_menu_name) TextView mName;
        MenuViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Only ONE, FIVE, ELEVEN, TWELVE, THIRTEEN, FOURTEEN, NINETEEN and SEVENTEEN have cases. With
     * no default branch, a tap on any other constant does nothing.
     */
    private void handleMenuInfo(HomeMenuEnum homeMenuEnum) {
        switch (homeMenuEnum) {
        case ONE:
            PackageManager packageManager= mContext.getPackageManager();
            // queryIntentActivities with flag 0 lists the activities that can handle this VIEW
            // intent. Calling startActivity with none available would throw
            // ActivityNotFoundException, so an empty list just drops the tap.
            Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse("dtpublictransit://controller/HomePage"));
            // only open the transit app when it is installed
            if (!packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                mContext.startActivity(intent);
            }
            break;
        case FIVE:
            TaxiActivity.start(mContext);
            break;
        case ELEVEN:
            TrafficActivity.start(mContext);
            break;
        case TWELVE:
            CameraActivity.start(mContext);
            break;
        case THIRTEEN:
            ICCardActivity.start(mContext);
            break;
        case FOURTEEN:
            // FOURTEEN and NINETEEN open no screen; they post an EvenBean with first argument 3
            // and a string, so the outcome depends on whichever subscriber handles that event.
            EventBus.getDefault().post(new EvenBean(3,"12328"));
            break;
        case NINETEEN:
            EventBus.getDefault().post(new EvenBean(3,"4006070000"));
            break;
        case SEVENTEEN:
            MoreActivity.start(mContext);
            break;
        }
    }

}
