/*
 * Rename dialog that edits only a file's base name. setFileName splits off the extension before
 * the dialog is created, onCreate prefills the field with the base name, and getFileName rejoins
 * the edited text with the saved extension.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.main.storage.dialog.AlertDialog;

public class RenameFileDialog extends AlertDialog {

    private Context context = null;

    private EditText nameInput = null;

    private String baseName = null;
    private String extension;

    public RenameFileDialog(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        setContentLayout(R.layout.bh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameInput = findViewById(R.id.e3);
        // An empty base name, as from a name like ".bashrc", leaves the field blank.
        if (!TextUtils.isEmpty(baseName)) {
            nameInput.setText(baseName);
            nameInput.setSelection(baseName.length());
        }
    }

    public String getFileName(boolean isDirectory) {
        if (isDirectory) {
            return nameInput.getText().toString();
        }
        // For files, the extension saved by setFileName is appended, so a file name must have been
        // set first.
        return nameInput.getText().toString() + extension;
    }

    public void setFileName(String fileName, boolean isDirectory) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        if (isDirectory) {
            baseName = fileName;
            return;
        }
        // Splits at the last dot: "report.final.pdf" gives the base "report.final" and the
        // extension ".pdf"; with no dot, the extension is empty.
        int index = fileName.lastIndexOf(".");
        if (index != -1) {
            extension = fileName.substring(index);
            baseName = fileName.substring(0, index);
        } else {
            extension = "";
            baseName = fileName;
        }
    }

    /**
     * Same checks as folder creation: true means the name is rejected, and false means it is
     * accepted.
     */
    @Override
    public boolean validate() {
        String name = nameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, context.getResources().
                    getString(R.string.d5), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (name.contains("/")) {
            nameInput.setText("");
            Toast.makeText(context, context.getResources().
                    getString(R.string.d4), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

}
