/*
 * Custom-styled dialog. Its title, message, button labels and extra layout are stored by setters
 * and read once in `onCreate` to build the views, so they must be set before the dialog is first
 * shown. Button clicks pass through the overridable hooks `validate` and `interceptCancel`, which
 * return true to stop the `DialogListener` call. `showDialog` skips showing when the owning
 * activity is finishing or destroyed, and widens the window to the screen width.
 */
package com.elvalio.filemanager.main.storage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;

public class AlertDialog extends Dialog {

    /**
     * May stay null; clicks then only run the hooks.
     */
    private DialogListener listener = null;
    private Context context = null;

    /**
     * Zero or negative means no custom content, and the container is hidden.
     */
    private int customLayoutId = 0;

    private boolean hasIcon = false;
    private ImageView iconView = null;
    private TextView titleView = null;
    private TextView messageView = null;
    private FrameLayout customContainer = null;

    private FrameLayout confirmButton = null;
    private TextView confirmView = null;
    private FrameLayout cancelButtonContainer = null;
    private FrameLayout cancelButton = null;
    private TextView cancelView = null;

    private Drawable iconDrawable = null;
    private String title = null;
    private String message = null;
    private Spanned spannedMessage = null;
    private String confirmLabel = null;
    private String cancelLabel = null;

    public AlertDialog(Context context) {
        super(context, R.style.dt);
        this.context = context;
        this.init();
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bd);
        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);

        iconView = (ImageView)findViewById(R.id.g_);
        // When `hasIcon` is false, the drawable is not applied and the icon stays hidden.
        iconView.setVisibility(hasIcon? View.VISIBLE:View.GONE);

        if (this.hasIcon) {
            this.iconView.setBackgroundDrawable(this.iconDrawable);
        } else {
            iconView.setVisibility(View.GONE);
        }

        titleView = (TextView)findViewById(R.id.m2);
        titleView.setText(title);

        messageView = (TextView)findViewById(R.id.la);

        // The message view is hidden only when the plain text is empty and no spanned text is set;
        // plain text wins when both are present.
        if ((!TextUtils.isEmpty(message)) == false && (spannedMessage != null) == false) {
            messageView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(this.message)) {
                messageView.setText(this.message);
            }
            else if (this.spannedMessage != null){
                messageView.setText(this.spannedMessage);
            }
        }

        customContainer = (FrameLayout)findViewById(R.id.ej);
        customContainer.setVisibility(this.customLayoutId <=0 ? View.GONE : View.VISIBLE);

        // When hosted by an activity that is finishing or destroyed, `onCreate` stops here, before
        // the custom content, button labels and click listeners are set.
        if (context instanceof Activity)
        {
            Activity a = (Activity)context;
            ViewGroup root = (ViewGroup) a.getWindow().getDecorView();

            if (a.isFinishing()) return;
            if (a.isDestroyed()) return;
            if (root == null) return;
        }

        if (customLayoutId > 0) {
            // Inflated without a parent, so the root's XML layout parameters are not applied.
            View v = LayoutInflater.from(context).inflate(customLayoutId, null);
            if (v!= null) {
                customContainer.addView(v);
            }
        }

        confirmButton = (FrameLayout)findViewById(R.id.el);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from `validate` blocks `onPositive`; neither button dismisses the
                // dialog itself.
                if (validate()) return;

                if (listener != null) {
                    listener.onPositive();
                }
            }
        });

        confirmView = (TextView)findViewById(R.id.lq);
        confirmView.setText(confirmLabel);

        cancelButtonContainer = (FrameLayout)findViewById(R.id.eg);
        cancelButton = (FrameLayout)findViewById(R.id.ee);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptCancel()) return;

                if (listener != null) {
                    listener.onNegative();
                }
            }
        });

        cancelView = (TextView)findViewById(R.id.l5);

        // A null or empty cancel label hides both the cancel button and its container, leaving one
        // button.
        if (TextUtils.isEmpty(cancelLabel)) {
            cancelButton.setVisibility(View.GONE);
            cancelButtonContainer.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelLabel);
        }
    }

    /**
     * Use this instead of `show`; it applies the same activity checks as `onCreate`.
     */
    public void showDialog(){
        if (context instanceof Activity)
        {
            Activity a = (Activity)context;
            ViewGroup root = (ViewGroup) a.getWindow().getDecorView();

            if (a.isFinishing()) return;
            if (a.isDestroyed()) return;
            if (root == null) return;
        }

        try {
            // The first `show` runs `onCreate`, which reads the fields set by the setters.
            super.show();

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The width comes from the application context's display metrics. Any exception from
            // showing or from the window setup is swallowed, leaving no dialog and no error.
            layoutParams.width = ServiceLocator.getContext().getResources().getDisplayMetrics().widthPixels;
            getWindow().setAttributes(layoutParams);

        }
        catch (Exception ex) {

        }

    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setMessageText(String message) {
        this.message = message;
    }

    public void setSpannedMessage(Spanned spanned) {
        this.spannedMessage = spanned;
    }

    /**
     * A null or empty `cancelLabel` gives a single-button dialog.
     */
    public void setButtonTexts(String confirmLabel, String cancelLabel) {
        this.confirmLabel = confirmLabel;
        this.cancelLabel = cancelLabel;
    }

    public void setContentLayout(int customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    private void init() {

    }

    /**
     * Returning true blocks `onPositive`; the base version returns false.
     */
    public boolean validate()
    {
        return false;
    }

    /**
     * Returning true blocks `onNegative`; the base version returns false.
     */
    public boolean interceptCancel()
    {
        return false;
    }

    public interface DialogListener {
        void onPositive();
        void onNegative();
    }
}
