/*
 * Shows a modal privacy-statement dialog that neither the back button nor outside taps can close,
 * and that does not close itself on clicks. The only way out is to tick the checkbox and then tap
 * the action view, which saves a first-launch flag through UserInfoUtil and dismisses. The
 * checkbox listener keeps the action's clickable state and background in step with the tick.
 */
package com.sellatro.traffic.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sellatro.traffic.R;
import com.sellatro.traffic.utils.UserInfoUtil;

public class StatementDialog {

    private MaterialDialog.Builder mBuilder;
    private MaterialDialog mDialog;

    /**
     * The dialog appears as a side effect of construction, and callers get back an object with no
     * public methods.
     */
    public static StatementDialog show(Context context) {
        return new StatementDialog(context);
    }

    private StatementDialog(Context context) {
        mBuilder = new MaterialDialog.Builder(context);
        mBuilder.cancelable(false);
        mBuilder.autoDismiss(false);
        mBuilder.title("APP隐私政策");
        mBuilder.titleGravity(GravityEnum.CENTER);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_statement, null);
        TextView content = contentView.findViewById(R.id.dialog_statement_content);
        CheckBox box = contentView.findViewById(R.id.dialog_statement_box);
        TextView action = contentView.findViewById(R.id.dialog_statement_action);
        // Unchecking only makes the action unclickable and swaps its background, so the dialog
        // itself stays open.
        box.setOnCheckedChangeListener((buttonView, isChecked) -> {
            action.setClickable(isChecked);
            action.setBackgroundResource(
                    isChecked ? R.drawable.diglog_statement_checked
                              : R.drawable.diglog_statement_unchecked);
        });
        content.setText(context.getString(R.string.statement));
        action.setOnClickListener(v -> {
            // setOnClickListener makes the action clickable regardless of the checkbox, so this
            // guard is what really blocks unchecked taps.
            if (!box.isChecked()) return;
            UserInfoUtil.saveFirst(context, 1);
            mDialog.dismiss();
        });
        // Passing false leaves the custom view unwrapped by the library's own scroll view.
        mBuilder.customView(contentView, false);
        mDialog = mBuilder.build();
        mDialog.show();
    }
}
