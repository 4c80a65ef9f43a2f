/*
 * A dialog fragment inflated from the VIP detain layout. Each of its two buttons dismisses it and
 * then reports the choice to a listener set beforehand.
 */
package com.rallalio.uyghurtwo.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.rallalio.uyghurtwo.databinding.DialogVipDetainBinding;

/**
 * Shown when leaving the VIP centre unpaid: cancel leaves, sure stays.
 */
public class NoVipTipsDialog extends DialogFragment {
    /**
     * A plain field, so a fragment recreated by the system comes back without it. It must be set
     * before any button is tapped.
     */
    private DialogClickInterface dialogClickInterface;

    public void setDialogClickInterface(DialogClickInterface dialogClickInterface) {
        this.dialogClickInterface = dialogClickInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        DialogVipDetainBinding binding = DialogVipDetainBinding.inflate(inflater, container, false);
        binding.cancelButton.setOnClickListener(v -> {
            dismiss();
            dialogClickInterface.cancelIsClick();
        });
        binding.sureButton.setOnClickListener(v -> {
            dismiss();
            dialogClickInterface.sureIsClick();
        });
        return binding.getRoot();
    }

    public interface DialogClickInterface {
        void cancelIsClick();

        void sureIsClick();
    }
}
