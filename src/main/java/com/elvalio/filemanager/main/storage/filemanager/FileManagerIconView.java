/*
 * Chooses the visual for one FileItem: an icon for special folders, a folder icon, an
 * asynchronously loaded thumbnail, a fixed type icon, or a rounded coloured tile with a short
 * label for document extensions. setIcon first hides all four child views and then shows only what
 * the chosen branch needs, so a reused view drops parts of an earlier item. The extension table is
 * a static map filled once at class load and shared by every instance. For thumbnails,
 * ImageLoaderHelper listeners show the image on success or swap in a fixed icon on failure.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.freefilemanager.explorer.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.model.entry.FolderItem;

import java.util.HashMap;

import obnerel.li.utils.FileUtils;
import obnerel.li.utils.FileTypeUtils;
import obnerel.li.xui.image.ImageLoaderHelper;

public class FileManagerIconView extends FrameLayout {
    /**
     * Label text and color resource for one extension; extensions can share a style, e.g. docx has
     * the same DOC label and color as doc.
     */
    private static final class IconStyle {
        public String label;
        public int colorRes;

        IconStyle(String label, int colorRes) {
            this.label = label;
            this.colorRes = colorRes;
        }
    }

    /**
     * Shared by all instances and keyed by exact extension strings, so a lookup matches only when
     * the extension string is identical.
     */
    private static HashMap<String, IconStyle> iconTable = new HashMap<>();
    private Context context = null;

    private ImageView thumbnailView = null;
    private ImageView iconView = null;
    private ImageView badgeView = null;
    private TextView labelView = null;

    public FileManagerIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initViews();
    }

    /**
     * Registering the same extension twice replaces the earlier style.
     */
    private static void register(String type, String label, int colorRes) {
        iconTable.put(type, new IconStyle(label, colorRes));
    }

    static {
        register("txt", "TXT", R.color.eh);
        register("pdf", "PDF", R.color.ef);
        register("doc", "DOC", R.color.ee);
        register("docx", "DOC", R.color.ee);
        register("xls", "XLS", R.color.ei);
        register("xlsx", "XLS", R.color.ei);
        register("ppt", "PPT", R.color.eg);
        register("pptx", "PPT", R.color.eg);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this FrameLayout, so the four child views below are found in it.
        inflater.inflate(R.layout.bp, this);

        thumbnailView = (ImageView) findViewById(R.id.fq);
        iconView = (ImageView) findViewById(R.id.g_);
        badgeView = (ImageView) findViewById(R.id.gp);
        labelView = (TextView) findViewById(R.id.lh);
    }

    /**
     * A null item returns before anything is hidden, so the previous visual stays shown.
     */
    @SuppressLint("SetTextI18n")
    public void setIcon(FileItem info) {
        if (info == null) {
            return;
        }

        // Every child starts hidden; a branch that matches nothing leaves the view blank.
        thumbnailView.setVisibility(GONE);
        iconView.setVisibility(GONE);
        badgeView.setVisibility(GONE);
        labelView.setVisibility(GONE);

        // FolderItem entries get an icon only when their path equals one of two string resources,
        // and their name then selects one of seven icons. Other FolderItem entries show nothing.
        if (FolderItem.class.isAssignableFrom(info.getClass())) {
            if (info.getPath().equals(context.getResources().getString(R.string.du)) ||
                    info.getPath().equals(context.getResources().getString(R.string.cz))) {
                if (info.getName().equals(context.getResources().getString(R.string.ee))) {
                    iconView.setImageResource(R.drawable.i1);
                } else if (info.getName().equals(context.getResources().getString(R.string.ef))) {
                    iconView.setImageResource(R.drawable.i3);
                } else if (info.getName().equals(context.getResources().getString(R.string.b3))) {
                    iconView.setImageResource(R.drawable.hz);
                } else if (info.getName().equals(context.getResources().getString(R.string.ec))) {
                    iconView.setImageResource(R.drawable.i0);
                } else if (info.getName().equals(context.getResources().getString(R.string.aj))) {
                    iconView.setImageResource(R.drawable.hy);
                } else if (info.getName().equals(context.getResources().getString(R.string.ea))) {
                    iconView.setImageResource(R.drawable.hx);
                } else if (info.getName().equals(context.getResources().getString(R.string.ez))) {
                    iconView.setImageResource(R.drawable.i2);
                }
                iconView.setVisibility(VISIBLE);
            }
        } else if (info.isDirectory()) {
            iconView.setImageResource(R.drawable.hp);
            iconView.setVisibility(VISIBLE);
        } else {
            // The rounded background is built up front but used only by the 4100 branch.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(context.getResources().getDimensionPixelOffset(R.dimen.jb));
            // The FileTypeUtils code picks the branch: 4097, 4098 and 4102 try a thumbnail, 4096,
            // 4099 and 4101 use fixed icons, and 4100 uses the label tile.
            switch (FileTypeUtils.getFileType(info.getPath())) {
                case 4096:
                    iconView.setImageResource(R.drawable.j3);
                    iconView.setVisibility(VISIBLE);
                    break;
                case 4097:
                    // thumbnailView becomes visible only after the bitmap has loaded; on failure a
                    // fixed icon takes its place.
                    ImageLoaderHelper.getInstance().displayImage("file://" + info.getPath(), thumbnailView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            iconView.setImageResource(R.drawable.j2);
                            iconView.setVisibility(VISIBLE);
                            badgeView.setVisibility(GONE);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            thumbnailView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    break;
                case 4098:
                    ImageLoaderHelper.getInstance().displayImage("file://" + info.getPath(), thumbnailView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            iconView.setImageResource(R.drawable.j4);
                            iconView.setVisibility(VISIBLE);
                            badgeView.setVisibility(GONE);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            thumbnailView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    break;
                case 4099:
                    iconView.setImageResource(R.drawable.j1);
                    iconView.setVisibility(VISIBLE);
                    badgeView.setVisibility(GONE);
                    break;
                case 4101:
                    iconView.setImageResource(R.drawable.j0);
                    iconView.setVisibility(VISIBLE);
                    badgeView.setVisibility(GONE);
                    break;
                case 4102:
                    ImageLoaderHelper.getInstance().displayImage("apk://" + info.getPath(), thumbnailView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            iconView.setImageResource(R.drawable.iz);
                            iconView.setVisibility(VISIBLE);
                            badgeView.setVisibility(GONE);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            thumbnailView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    break;
                case 4100:
                    // Only extensions present in iconTable get the tile; other files of this type
                    // show nothing. The txt color and "？" set first are defaults that the lookup
                    // below replaces. For example, if getExtension yields xlsx for "report.xlsx",
                    // the tile takes the XLS label and its color.
                    if (iconTable.containsKey(FileUtils.getExtension(info.getName()))) {
                        drawable.setColor(context.getResources().getColor(R.color.eh));
                        labelView.setText("？");

                        String fileName = info.getName();
                        if (!TextUtils.isEmpty(fileName)) {
                            String extName = FileUtils.getExtension(fileName);
                            if (!TextUtils.isEmpty(extName)) {
                                IconStyle s = iconTable.get(extName);
                                if (s != null) {
                                    drawable.setColor(context.getResources().getColor(s.colorRes));
                                    labelView.setText(s.label);
                                }
                            }
                        }

                        // The tile drawable becomes the image, and the label is drawn over it in
                        // one fixed text color.
                        iconView.setImageDrawable(drawable);
                        labelView.setTextColor(context.getResources().getColor(R.color.gj));
                        iconView.setVisibility(VISIBLE);
                        labelView.setVisibility(VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
