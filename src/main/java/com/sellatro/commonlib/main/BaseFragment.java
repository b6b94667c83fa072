/*
 * Base fragment whose onCreateView inflates the subclass's layout and binds its views. It then
 * calls initView, onViewReady and business in that order before returning the view. newSubscriber
 * passes each item on to the given action and shows any error as a toast through the hosting
 * activity.
 */
package com.sellatro.commonlib.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellatro.commonlib.http.HttpErrorHandler;

import butterknife.ButterKnife;
import rx.Subscriber;
import rx.functions.Action1;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager; the container only
        // supplies layout parameters.
        View view = inflater.inflate(getContentLayout(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        onViewReady(view, savedInstanceState);
        business(view);
        return view;
    }

    protected abstract int getContentLayout();

    protected abstract void initView(View view);

    protected abstract void business(View view);

    /** between initView and business; map fragments start their MapView here */
    protected void onViewReady(View view, Bundle savedInstanceState) {
    }

    protected <T> Subscriber<T> newSubscriber(Action1<T> onNext) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The hosting activity is the toast context; this subscriber has no progress
                // dialog to stop.
                HttpErrorHandler.handle(getActivity(), e);
            }

            @Override
            public void onNext(T t) {
                onNext.call(t);
            }
        };
    }
}
