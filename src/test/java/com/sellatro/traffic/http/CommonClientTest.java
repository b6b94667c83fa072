/*
 * Checks how CommonClient.flatResult hands failures on to HttpErrorHandler. Two cases go through
 * flatResult: a parsed Response with empty datas and a msg, and a raw IOException. The error of
 * each is given to the handler with an activity as context. The test waits for the toast count to
 * rise by one per case and compares the latest toast's text.
 */
package com.sellatro.traffic.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellatro.commonlib.http.HttpErrorHandler;
import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.entry.Response;
import com.sellatro.traffic.entry.online.CameraBean;
import com.sellatro.traffic.ui.main.AboutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import rx.Observable;

import static org.junit.Assert.assertEquals;

public class CommonClientTest extends AppTest {

    // screens subscribe with BaseActivity.newSubscriber, whose errors go to HttpErrorHandler
    @Test
    public void failedReplyReachesErrorToast() {
        AboutActivity activity = open(AboutActivity.class, null);
        // Gson fills the generic Response through the TypeToken, so datas is an empty CameraBean
        // list and msg carries the server's text, which the toast must repeat unchanged.
        Response<CameraBean> failed = new Gson().fromJson("{\"msg\":\"查询失败\",\"datas\":[]}",
                new TypeToken<Response<CameraBean>>() {}.getType());
        Observable.just(failed).compose(new CommonClient().<CameraBean>flatResult())
                .subscribe(list -> { }, e -> HttpErrorHandler.handle(activity, e));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
        // a failure other than the server's shows the network message
        Observable.<Response<CameraBean>>error(new IOException()).compose(new CommonClient().<CameraBean>flatResult())
                .subscribe(list -> { }, e -> HttpErrorHandler.handle(activity, e));
        // Waiting for a count above one, not above zero, makes sure the toast read next is the
        // second one and not the first.
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("网络异常，请重新再试", ShadowToast.getTextOfLatestToast());
    }
}
