/*
 * Shows agreement text, which may contain spans, in a dialog that cannot be cancelled. Agree or
 * decline is reported to a listener.
 */
package com.rallalio.uyghurtwo.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * First-open agreement: shows the text with its clickable links; agree or decline.
 */
public class UserAgreementDialog extends DialogFragment {
    private final CharSequence content;
    private final OnClickListener listener;

    public UserAgreementDialog(CharSequence content, OnClickListener listener) {
        this.content = content;
        this.listener = listener;
        // With cancelable off, back and outside taps cannot close it; only the two buttons can.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("用户协议和隐私政策")
                .setMessage(content)
                .setPositiveButton("同意", (dialog, which) -> listener.sureClick())
                .setNegativeButton("不同意", (dialog, which) -> listener.cancelClick())
                .create();
    }

    /**
     * The message TextView exists only once the dialog is shown. That is why the movement method
     * is set here and not in onCreateDialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        TextView message = getDialog().findViewById(android.R.id.message);
        // Without a movement method, ClickableSpans in the content show but do not respond to
        // taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnClickListener {
        void cancelClick();

        void sureClick();
    }
}
