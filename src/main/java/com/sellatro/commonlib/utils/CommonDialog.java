/*
 * Wraps a MaterialDialog builder. Title, content, cancelable, the item list and a custom view go
 * straight into the builder. Button texts and listeners wait in fields and are applied only in
 * show. The constructor sets the builder's button callbacks once, and they read the listener
 * fields when pressed, so listeners can be set or replaced at any time before a click.
 */
package com.sellatro.commonlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/** a MaterialDialog built by chained calls; create() has the buttons 确定 and 取消, createNoButton() none */
public class CommonDialog {

    private final MaterialDialog.Builder mBuilder;
    /**
     * Null until show runs; until then dismiss does nothing.
     */
    private MaterialDialog mDialog;
    private String mPositiveText;
    private String mNegativeText;
    private OnClickListener mPositiveListener;
    private OnClickListener mNegativeListener;

    /**
     * Null texts, as from createNoButton, leave the buttons off unless setPositive or setNegative
     * adds them later.
     */
    private CommonDialog(Context context, String positiveText, String negativeText) {
        mPositiveText = positiveText;
        mNegativeText = negativeText;
        mBuilder = new MaterialDialog.Builder(context)
                .onPositive((dialog, which) -> {
                    // The listener gets this wrapper, not the MaterialDialog, so it can call
                    // dismiss on it.
                    if (mPositiveListener != null) mPositiveListener.onClick(this);
                })
                .onNegative((dialog, which) -> {
                    if (mNegativeListener != null) mNegativeListener.onClick(this);
                });
    }

    public static CommonDialog create(Context context) {
        return new CommonDialog(context, "确定", "取消");
    }

    public static CommonDialog createNoButton(Context context) {
        return new CommonDialog(context, null, null);
    }

    public CommonDialog setTitle(String title) {
        mBuilder.title(title);
        return this;
    }

    public CommonDialog setContent(String content) {
        mBuilder.content(content);
        return this;
    }

    public CommonDialog setCancelable(boolean cancelable) {
        mBuilder.cancelable(cancelable);
        return this;
    }

    /** an empty text shows no button */
    public CommonDialog setPositive(String text, OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public CommonDialog setPositive(OnClickListener listener) {
        return setPositive("确定", listener);
    }

    /** an empty text shows no button */
    public CommonDialog setNegative(String text, OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public CommonDialog setNegative(OnClickListener listener) {
        return setNegative("取消", listener);
    }

    /** the listener gets the chosen item when the choice is confirmed */
    public CommonDialog setSingleChoice(String[] items, int selected, OnSingleChoiceListener listener) {
        mBuilder.items(items).itemsCallbackSingleChoice(selected, (dialog, view, which, text) -> {
            // The chosen text is taken from the array by its index, so the listener gets both.
            listener.onSelected(view, which, items[which]);
            // Returning true accepts the selection.
            return true;
        });
        return this;
    }

    public CommonDialog setCustomView(View view, boolean wrapInScrollView) {
        mBuilder.customView(view, wrapInScrollView);
        return this;
    }

    public void show() {
        // Texts are applied only here, so the last set call before show counts.
        if (!TextUtils.isEmpty(mPositiveText)) mBuilder.positiveText(mPositiveText);
        if (!TextUtils.isEmpty(mNegativeText)) mBuilder.negativeText(mNegativeText);
        // Each call builds a new dialog from the same builder; only the last one is kept for
        // dismiss.
        mDialog = mBuilder.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface OnClickListener {
        void onClick(CommonDialog dialog);
    }

    public interface OnSingleChoiceListener {
        void onSelected(View view, int which, String title);
    }
}
