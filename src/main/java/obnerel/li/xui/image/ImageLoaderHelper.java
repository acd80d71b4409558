package obnerel.li.xui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import obnerel.li.CoreModule;
import obnerel.li.utils.AppUtils;

/**
 * 图片异步加载（Universal Image Loader）。除 UIL 自带的 file:// 等外，支持 apk://&lt;路径&gt;：显示该 APK 的图标。
 * 首次使用时以 CoreModule 的应用上下文初始化。
 */
public class ImageLoaderHelper {
    private static final String SCHEME_APK = "apk://";

    private static ImageLoaderHelper instance;

    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Clears the view before each load so recycled views show no stale image, caches decoded
     * bitmaps in memory and applies EXIF orientation.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .considerExifParams(true)
            .build();

    private ImageLoaderHelper(Context context) {
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(context)
                    .imageDownloader(new ApkImageDownloader(context))
                    .build());
        }
    }

    /**
     * Synchronized so only one instance is built; CoreModule must already provide its context at
     * the first call.
     */
    public static synchronized ImageLoaderHelper getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHelper(CoreModule.getContext());
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) {
        imageLoader.displayImage(uri, imageView, options);
    }

    /**
     * 加载并显示，过程通过 listener 回调（开始、失败、完成、取消）。
     */
    public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        imageLoader.displayImage(uri, imageView, options, listener);
    }

    /**
     * 在 UIL 的下载器上增加 apk:// ：解析 APK 取图标，以 PNG 数据交给解码器。
     */
    private static class ApkImageDownloader extends BaseImageDownloader {

        ApkImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
            if (imageUri.startsWith(SCHEME_APK)) {
                return getApkIconStream(imageUri.substring(SCHEME_APK.length()));
            }
            return super.getStreamFromOtherSource(imageUri, extra);
        }

        private InputStream getApkIconStream(String path) throws IOException {
            Drawable icon = AppUtils.getApkIcon(context, path);
            if (icon == null) {
                // An IOException makes the load fail through UIL's usual error path.
                throw new FileNotFoundException("not a readable apk: " + path);
            }
            Bitmap bitmap = toBitmap(icon);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return new ByteArrayInputStream(out.toByteArray());
        }

        private static Bitmap toBitmap(Drawable drawable) {
            // A BitmapDrawable that has a bitmap is used directly; any other drawable, such as an
            // adaptive icon, is drawn onto a new canvas.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Drawables without an intrinsic size report -1. Clamping to 1 gives a 1x1 bitmap,
            // because createBitmap rejects sizes below 1.
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
    }
}
