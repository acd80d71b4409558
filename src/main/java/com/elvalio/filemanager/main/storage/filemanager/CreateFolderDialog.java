/*
 * Dialog that collects a new folder name. The constructor sets its content layout, onCreate finds
 * the text field, and validate checks the entry before the value is read through getInputText.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.main.storage.dialog.AlertDialog;
import com.elvalio.filemanager.view.toast.ToastHelper;

public class CreateFolderDialog extends AlertDialog {

    private Context context = null;

    private EditText nameInput = null;

    public CreateFolderDialog(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        setContentLayout(R.layout.bf);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field exists only after onCreate, so getInputText and validate need the dialog to
        // have been created first.
        nameInput = findViewById(R.id.e3);
    }

    public String getInputText() {
        return nameInput.getText().toString();
    }

    /**
     * Returns true when the name is rejected and false when it is acceptable.
     */
    @Override
    public boolean validate() {
        String name = nameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.show(
                    ServiceLocator.getContext(), context.getResources().getString(
                            R.string.d5), Toast.LENGTH_SHORT);
            return true;
        }
        // A slash would split the name into path parts, so the field is cleared and the user types
        // the name again.
        if (name.contains("/")) {
            nameInput.setText("");
            Toast.makeText(ServiceLocator.getContext(), context.getResources().
                    getString(R.string.d4), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

}
