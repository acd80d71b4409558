/*
 * Builds an AndPermission runtime request for the storage group, on a source chosen from the
 * context. Granted lists go to the callback's onGranted. Denied lists go to onDenied together with
 * a new PermissionRequest, which can explain the denial or ask again.
 */
package obnerel.li.permission;

import android.app.Activity;
import android.content.Context;

import com.yanzhenjie.permission.Boot;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.source.ActivitySource;
import com.yanzhenjie.permission.source.ContextSource;
import com.yanzhenjie.permission.source.Source;

import java.util.List;

/**
 * 存储权限：通过 AndPermission 检查并申请应用需要的读写外部存储权限。
 */
public class PermissionHelper {

    /**
     * 检查并申请存储权限，结果回调 callback。context 为 Activity 时在它上面弹出系统申请框。
     */
    public static void request(Context context, final Callback callback) {
        // callback must be non-null, since both results call it without a check.
        new Boot(source(context)).runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(granted -> callback.onGranted(granted))
                .onDenied(denied -> callback.onDenied(denied, new PermissionRequest()))
                .start();
    }

    /**
     * AndPermission 的请求来源，与 AndPermission.with(Context) 相同。
     * （with 和 hasAlwaysDeniedPermission 的重载引用 androidx Fragment，这里编译不到，故直接构造。）
     */
    static Source source(Context context) {
        // Any non-Activity context, such as the application context, falls back to a
        // ContextSource.
        return context instanceof Activity
                ? new ActivitySource((Activity) context) : new ContextSource(context);
    }

    /**
     * 申请结果回调，方法默认什么都不做。
     */
    public abstract static class Callback {
        /** 权限全部授予。 */
        public void onGranted(List<String> permissions) {
        }

        /** 有权限被拒绝；request.resolve 引导用户处理。 */
        public void onDenied(List<String> permissions, PermissionRequest request) {
        }
    }
}
