package com.sellatro.traffic.ui.taxi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.amap.api.services.route.RouteSearch;
import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.entry.WaitTaxiBean;
import com.sellatro.traffic.tcp.OnlineClient;
import com.sellatro.traffic.tcp.message.taxi.CallTaxiMessage;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the taxi tests: a logged-in phone, orders on the TCP stand-in, screens, dialogs, Rx time. */
public abstract class TaxiTest extends AppTest {
    protected static final LatLonPoint START = new LatLonPoint(30.2741, 120.1551);
    protected static final LatLonPoint END = new LatLonPoint(30.2605, 120.166);
    private TestScheduler mTime;
    protected TaxiActivity mTaxi;

    @After
    public void resetClock() {
        RxJavaHooks.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the Rx timers' clock moved on second by second */
    protected void advance(int seconds) {
        for (int i = 0; i < seconds; i++) {
            mTime.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }
    }

    protected void login(String phone) {
        UserInfoUtil.saveAccount(mApp, phone);
        UserInfoUtil.saveIsLogin(mApp, true);
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** the list laid out on a phone's screen */
    protected static RecyclerView layout(Activity activity) {
        RecyclerView rows = activity.findViewById(com.sellatro.traffic.R.id.swipe_target);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    protected static Tip tip(String name, LatLonPoint point) {
        Tip tip = new Tip();
        tip.setName(name);
        tip.setAddress(name);
        tip.setPostion(point);
        return tip;
    }

    protected static ArrayList<String> names(String... names) {
        return new ArrayList<>(List.of(names));
    }

    /** each marker as "title lat,lon" */
    protected static List<String> markers(AMap map) {
        List<String> list = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            list.add(m.getTitle() + " " + m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        return list;
    }

    protected static String at(String title, LatLonPoint p) {
        return title + " " + pt(p);
    }

    protected static String pt(LatLonPoint p) {
        return p.getLatitude() + "," + p.getLongitude();
    }

    /** the latest MaterialDialog shown */
    protected static MaterialDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof MaterialDialog) return (MaterialDialog) shown.get(i);
        }
        return null;
    }

    protected static String content() {
        return dialog() == null ? null : dialog().getContentView().getText().toString();
    }

    protected static void press(DialogAction which) {
        dialog().getActionButton(which).performClick();
        idle();
    }

    /** the first item of a TCP reply once it has ended (a list-type reply ends with a frame of its own) */
    protected static <T> T reply(Observable<T> request) {
        List<T> items = new ArrayList<>();
        Throwable[] end = new Throwable[1];
        request.subscribe(items::add, e -> end[0] = e, () -> end[0] = new Throwable());
        waitFor(() -> end[0] != null);
        if (items.isEmpty()) throw new AssertionError(end[0]);
        return items.get(0);
    }

    /** an order from START to END, placed as WaitTaxiActivity places it */
    protected static CallTaxiMessage call(String phone) {
        return reply(OnlineClient.getInstance().callTaxi(phone, names("起点", "终点"),
                new RouteSearch.FromAndTo(START, END), "T" + System.nanoTime(), "20260101120000"));
    }

    protected static void cancel(String phone, String orderId) {
        reply(OnlineClient.getInstance().cancelOrder(phone, orderId));
    }

    /**
     * TaxiActivity on the fix, given the call that CallTaxiActivity posts, opens WaitTaxiActivity
     * (Rx timers on a test clock); with noTaxi every taxi is taken while it calls, freed after.
     */
    protected WaitTaxiActivity waitTaxi(String phone, boolean noTaxi) {
        mTime = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> mTime);
        // subscribeOn(io) at once: requests go out in order, timers start on the clock
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        login(phone);
        mTaxi = open(TaxiActivity.class, null);
        fix(START.getLatitude(), START.getLongitude());
        List<String> taken = new ArrayList<>();
        for (CallTaxiMessage order = null; noTaxi && (order == null || order.getType() == 0); ) {
            order = call("13900000000");
            taken.add(order.getOrderId());
        }
        WaitTaxiBean bean = new WaitTaxiBean();
        bean.setType(333);
        bean.setAddress(names("起点", "终点"));
        bean.setFromAndTo(new RouteSearch.FromAndTo(START, END));
        EventBus.getDefault().post(bean);
        WaitTaxiActivity wait = open(WaitTaxiActivity.class, next(mTaxi));
        for (String id : taken) cancel("13900000000", id);
        return wait;
    }
}
