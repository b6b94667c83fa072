/*
 * Wraps the Retrofit OnlineApi proxy in a lazily created singleton and passes each call through
 * transformers inherited from CommonClient. Most methods forward their arguments unchanged and
 * compose applySchedulers. postOnClick and getCameraList first build the JSON object that is sent
 * as postData. getCameraList composes flatResult, which turns the wrapped Response<CameraBean>
 * into a List<CameraBean>.
 */
package com.sellatro.traffic.http.Online;

import com.google.gson.JsonObject;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.entry.online.CameraBean;
import com.sellatro.traffic.entry.online.CodeBean;
import com.sellatro.traffic.entry.online.CompleteBean;
import com.sellatro.traffic.entry.online.ControlsBean;
import com.sellatro.traffic.entry.online.OnClickBean;
import com.sellatro.traffic.http.CommonClient;

import java.util.List;

import rx.Observable;

public class OnlineClient extends CommonClient {
    private static OnlineClient mOnlineClient;
    private OnlineApi mOnlineApi;

    private OnlineClient() {
        super();
        // The proxy is built once here from the application instance, so every call made through
        // the singleton shares this Retrofit setup.
        mOnlineApi = getRetrofit(BaseApplication.getInstance()).create(OnlineApi.class);
    }

    public static OnlineClient getInstance() {
        if (mOnlineClient == null) {
            mOnlineClient = new OnlineClient();
        }
        return mOnlineClient;
    }

    public Observable<CodeBean> getCode(String phone) {
        return mOnlineApi.getCode(phone).compose(this.<CodeBean>applySchedulers());
    }

    public Observable<OnClickBean> postOnClick(String djname) {
        // The name becomes the only property of postData; for example, djname "home" sends
        // {"name":"home"}.
        JsonObject catchObj = new JsonObject();
        catchObj.addProperty("name", djname);
        return mOnlineApi.onClick(catchObj).compose(this.<OnClickBean>applySchedulers());
    }

    public Observable<List<CameraBean>> getCameraList() {
        // No properties are added, so postData carries {}.
        JsonObject catchObj = new JsonObject();
        return mOnlineApi.getCameraList(catchObj).compose(this.<CameraBean>flatResult());
    }

    public Observable<CompleteBean> setComplete(String phone, String xm, String cphm) {
        return mOnlineApi.setComplete(phone, xm, cphm).compose(this.<CompleteBean>applySchedulers());
    }

    public Observable<ControlsBean> getTrafficControls(String phone) {
        return mOnlineApi.getTrafficControls(phone).compose(this.<ControlsBean>applySchedulers());
    }
}
