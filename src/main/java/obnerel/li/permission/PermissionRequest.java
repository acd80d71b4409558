/*
 * Turns a denied result into one non-cancellable dialog. It first checks whether any denied
 * permission can no longer be asked for, then picks the message and positive button for that case.
 * The answer goes to the executor directly, to the app details page through AndPermission's
 * bridge, or to cancel.
 */
package obnerel.li.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.bridge.BridgeRequest;
import com.yanzhenjie.permission.bridge.RequestManager;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.source.Source;

import java.util.List;

import obnerel.li.res.R;

/**
 * 被拒绝的权限：还能询问时说明原因后重新申请；被永久拒绝时引导用户去应用设置页。
 */
public class PermissionRequest {

    /**
     * Package-private, so only PermissionHelper hands out instances.
     */
    PermissionRequest() {
    }

    /**
     * 弹框说明被拒绝的权限。用户同意则 executor.execute()（永久拒绝时先打开应用设置页，返回后再调用），
     * 取消则 executor.cancel()。
     */
    public void resolve(final Activity activity, List<String> denied, final RequestExecutor executor) {
        final Source source = PermissionHelper.source(activity);
        final boolean alwaysDenied = hasAlwaysDeniedPermission(source, denied);
        // transformText turns permission names into readable labels; the joined text is both the
        // title and the format argument of the message.
        String names = TextUtils.join(", ", Permission.transformText(activity, denied));
        // setCancelable(false) blocks back presses and outside taps, so the user must pick a
        // button and the executor always gets an answer.
        new AlertDialog.Builder(activity)
                .setTitle(names)
                .setMessage(activity.getString(alwaysDenied
                        ? R.string.permission_always_denied : R.string.permission_rationale, names))
                .setCancelable(false)
                .setPositiveButton(alwaysDenied ? R.string.permission_settings : R.string.permission_allow,
                        (dialog, which) -> {
                            if (alwaysDenied) {
                                openSettings(source, executor);
                            } else {
                                executor.execute();
                            }
                        })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> executor.cancel())
                .show();
    }

    /**
     * 有权限被永久拒绝（系统不再弹申请框，也不再要求说明原因），同 AndPermission.hasAlwaysDeniedPermission。
     */
    private static boolean hasAlwaysDeniedPermission(Source source, List<String> denied) {
        for (String permission : denied) {
            // One permission the system will no longer ask about is enough; an empty list gives
            // false.
            if (!source.isShowRationalePermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 经 AndPermission 的中转页打开本应用的详情设置页，用户返回后 executor.execute()。
     */
    private static void openSettings(Source source, final RequestExecutor executor) {
        BridgeRequest request = new BridgeRequest(source);
        request.setType(BridgeRequest.TYPE_APP_DETAILS);
        request.setCallback(executor::execute);
        RequestManager.get().add(request);
    }
}
