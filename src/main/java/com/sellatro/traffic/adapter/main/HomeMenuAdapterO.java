/*
 * Builds menu tiles from the HomeMenuEnumO constants, leaving out EIGHTEEN and NINETEEN, and maps
 * a tap on a tile to an action. Every tile is bound the same way, with no placeholder or name
 * handling. handleMenuInfo has a default branch, so a constant without its own case opens
 * WebActivity with that constant.
 */
package com.sellatro.traffic.adapter.main;

import android.content.Context;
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
import com.sellatro.traffic.entry.HomeMenuEnumO;
import com.sellatro.traffic.ui.MoreActivity;
import com.sellatro.traffic.ui.main.CameraActivity;
import com.sellatro.traffic.ui.main.ICCardActivity;
import com.sellatro.traffic.ui.main.TrafficActivity;
import com.sellatro.traffic.ui.main.WebActivity;
import com.sellatro.traffic.ui.taxi.TaxiActivity;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class HomeMenuAdapterO extends BaseRecyclerAdapter<HomeMenuEnumO, HomeMenuAdapterO.MenuViewHolder> {

    public HomeMenuAdapterO(Context context, int layoutId) {
        super(context, layoutId);
        Collections.addAll(mListData, HomeMenuEnumO.values());
        // remove(Object) drops the matching element and shifts later entries down. Each constant
        // declared after a removed one therefore sits one index lower per removal than its
        // ordinal.
        mListData.remove(HomeMenuEnumO.EIGHTEEN);
        mListData.remove(HomeMenuEnumO.NINETEEN);
    }

    @Override
    public MenuViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(createView(parent));
    }

    @Override
    public void onBindDataViewHolder(MenuViewHolder holder, int position) {
        // Each bind sets the listener, title and image, so a reused holder keeps nothing from its
        // previous item. The listener looks up mListData at tap time.
        holder.mContainer.setOnClickListener(view -> handleMenuInfo(mListData.get(position)));
        holder.mTitle.setText(mListData.get(position).getTitle());
        holder.mImage.setImageResource(mListData.get(position).getImage());
    }

    class MenuViewHolder extends BaseViewHolder {
        @BindView(R.id.home_menu_container) RectLayout mContainer;
        @BindView(R.id.home_menu_image) ImageView mImage;
        @BindView(R.id.home_menu_title) TextView mTitle;

        MenuViewHolder(View view) {
            super(view);
        }
    }

    /**
     * NINE and FOURTEEN post an EvenBean with first argument 3 to the default EventBus instead of
     * opening a screen.
     */
    private void handleMenuInfo(HomeMenuEnumO menu) {
        switch (menu) {
        case ONE:
            TrafficActivity.start(mContext);
            break;
        case FIVE:
            TaxiActivity.start(mContext);
            break;
        case NINE:
            EventBus.getDefault().post(new EvenBean(3,"12328"));
            break;
        case FOURTEEN:
            EventBus.getDefault().post(new EvenBean(3,"4006070000"));
            break;
        case THIRTEEN:
            ICCardActivity.start(mContext);
            break;
        case FIFTEEN:
            CameraActivity.start(mContext);
            break;
        case SEVENTEEN:
            MoreActivity.start(mContext);
            break;
        // Any constant without its own case, including ones added to the enum, reaches WebActivity
        // with the constant itself.
        default:
            WebActivity.start(mContext, menu);
            break;
        }
    }

}
