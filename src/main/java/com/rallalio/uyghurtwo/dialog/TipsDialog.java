/*
 * Builds an AlertDialog from three strings set before it is shown. Button taps go to the interface
 * given in the constructor.
 */
package com.rallalio.uyghurtwo.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks to confirm an action, with the given text and button labels.
 */
public class TipsDialog extends DialogFragment {
    private final MyDialogInterface dialogInterface;
    private String tipsContent;
    private String cancelText;
    private String sureText;

    public TipsDialog(MyDialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    /**
     * The setters must run before onCreateDialog; later calls do not change a dialog that is
     * already built.
     */
    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    /**
     * Despite its name, this sets the negative button's label.
     */
    public void setCancelButton(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // AlertDialog dismisses itself after either button, and the matching listener method then
        // runs.
        return new AlertDialog.Builder(requireContext())
                .setMessage(tipsContent)
                .setPositiveButton(sureText, (dialog, which) -> dialogInterface.sureIsClick())
                .setNegativeButton(cancelText, (dialog, which) -> dialogInterface.cancelIsClick())
                .create();
    }

    public interface MyDialogInterface {
        void sureIsClick();

        void cancelIsClick();
    }
}
