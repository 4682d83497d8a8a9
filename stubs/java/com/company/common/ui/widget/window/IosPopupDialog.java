/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.ui.widget.window;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jaltevia.android.webApp.R;

/** Alert dialog with a title, a message and two buttons. */
public class IosPopupDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mMessage;
    private final TextView mPositive;
    private final TextView mNegative;

    public IosPopupDialog(Context context) {
        super(context);
        setContentView(R.layout.common_dialog_ios);
        mTitle = findViewById(R.id.dialog_title);
        mMessage = findViewById(R.id.dialog_message);
        mPositive = findViewById(R.id.dialog_positive);
        mNegative = findViewById(R.id.dialog_negative);
    }

    public IosPopupDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public IosPopupDialog setMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public IosPopupDialog setPositiveButton(String text, View.OnClickListener listener) {
        return bind(mPositive, text, listener);
    }

    public IosPopupDialog setNegativeButton(String text, View.OnClickListener listener) {
        return bind(mNegative, text, listener);
    }

    public IosPopupDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public IosPopupDialog setNegativeCancelButtonColor() {
        mNegative.setTextColor(Color.GRAY);
        return this;
    }

    public TextView getPositiveButton() {
        return mPositive;
    }

    public TextView getNegativeButton() {
        return mNegative;
    }

    private IosPopupDialog bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
        return this;
    }
}
