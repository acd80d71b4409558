/*
 * Draws a file's icon as the background of a centered text view and clears the text on each call,
 * so only the background shows. The item's own drawable is preferred; otherwise a fixed image is
 * chosen from the directory flag or the FileTypeUtils code, and package files use their extracted
 * icon or a fixed fallback.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.model.entry.FileItem;

import obnerel.li.utils.AppUtils;
import obnerel.li.utils.FileTypeUtils;

public class FileManagerListViewItemIconView extends AppCompatTextView {
    private Context context;

    public FileManagerListViewItemIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initStyle();
    }

    /**
     * The size is given in raw pixels because getDimensionPixelSize has already converted the
     * dimension.
     */
    private void initStyle() {
        setTextColor(ContextCompat.getColor(context, R.color.ca));
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.fz));
        setGravity(Gravity.CENTER);
    }

    public void setIcon(FileItem info) {
        if (info == null) {
            return;
        }

        // The item's own drawable wins over any type-based choice.
        Drawable d = info.getIconDrawable();
        if (d != null) {
            setBackgroundDrawable(d);
        } else {
            if (info.isDirectory()) {
                setBackgroundResource(R.drawable.hp);
            } else {
                switch (FileTypeUtils.getFileType(info.getPath())) {
                    case 4096:
                        setBackgroundResource(R.drawable.j3);
                        break;
                    case 4097:
                        setBackgroundResource(R.drawable.hr);
                        break;
                    case 4098:
                        setBackgroundResource(R.drawable.j4);
                        break;
                    case 4099:
                        setBackgroundResource(R.drawable.j1);
                        break;
                    case 4100:
                        setBackgroundResource(R.drawable.hm);
                        break;
                    case 4101:
                        setBackgroundResource(R.drawable.j0);
                        break;
                    case 4102:
                        // Falls back to a fixed drawable when getApkIcon returns null.
                        Drawable drawable = AppUtils.getApkIcon(context, info.getPath());
                        setBackgroundDrawable(drawable == null ?
                                ContextCompat.getDrawable(context, R.drawable.gu) : drawable);
                        break;
                }
            }
        }
        // Text is cleared so the background alone forms the icon.
        setText(null);
    }
}
