/*
 * Modal yes/no dialog showing a message with confirm and cancel buttons. setMessage must be called
 * before the dialog is first shown, because the text is copied into the view only in onCreate.
 * Each button closes the dialog first and then calls the matching listener method if one is set,
 * and neither the back key nor an outside tap closes it.
 */
package com.elvalio.filemanager.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.freefilemanager.explorer.R;

import obnerel.li.xui.view.BaseDialog;

public class ConfirmDialog extends BaseDialog {

    private Context context = null;

    private ConfirmListener listener = null;

    private TextView messageView = null;
    private Button confirmButton = null;
    private Button cancelButton = null;

    private String message = null;

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public ConfirmDialog(Context context) {
        // context is cast to AppCompatActivity, so any other kind of context throws
        // ClassCastException here.
        super((AppCompatActivity) context, R.style.dt);

        this.context = context;
        initView();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    private void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bl);

        messageView = (TextView) findViewById(R.id.la);
        // A null message shows as empty text.
        messageView.setText(message);

        confirmButton = (Button) findViewById(R.id.c0);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        cancelButton = (Button) findViewById(R.id.bx);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
