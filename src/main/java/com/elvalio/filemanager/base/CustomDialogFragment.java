package com.elvalio.filemanager.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Hosts a prebuilt Dialog so it follows the fragment lifecycle.
 */
public class CustomDialogFragment extends DialogFragment {

    private Dialog customDialog = null;

    /**
     * Returns this for chaining.
     */
    public CustomDialogFragment setCustomDialog(Dialog customDialog) {
        this.customDialog = customDialog;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (customDialog == null) {
            // recreated by the system (configuration change, process restore) without its dialog: close rather than show an empty one
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        } else {
            return customDialog;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the wrapped dialog together with the view so it does not outlive the fragment's
        // view.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }
}
