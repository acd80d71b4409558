package obnerel.li.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Storage permissions go through AndPermission's bridge page; the test answers as the user and the system would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionHelperTest implements RequestExecutor {
    private static final String[] STORAGE = Permission.Group.STORAGE;
    /**
     * JUnit makes a new instance for each test, so each test gets its own host activity and event
     * list.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private final PermissionHelper.Callback callback = new PermissionHelper.Callback() {
        @Override
        public void onGranted(List<String> permissions) {
            events.add("granted " + permissions);
        }

        @Override
        public void onDenied(List<String> permissions, PermissionRequest request) {
            events.add("denied " + permissions);
            // The test itself is handed to resolve as the RequestExecutor, so execute or cancel
            // lands in events.
            request.resolve(host, permissions, PermissionHelperTest.this);
        }
    };

    @Test
    public void allowReachesOnGranted() throws Exception {
        PermissionHelper.request(host, callback);
        answer(PackageManager.PERMISSION_GRANTED);
        await(() -> events.equals(Arrays.asList("granted " + Arrays.asList(STORAGE))));
    }

    @Test
    public void alwaysDeniedOpensSettingsAndRetriesOnReturn() throws Exception {
        PermissionHelper.request(host, callback);
        answer(PackageManager.PERMISSION_DENIED); // "don't ask again": no reason to show, only Settings helps
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Button settingsButton = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Settings", settingsButton.getText().toString());
        settingsButton.performClick();
        // AndPermission's bridge page opens the app's details page; the user comes back from it
        Activity bridge = startedBridge();
        ShadowActivity.IntentForResult settings = shadowOf(bridge).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Coming back from Settings, here with RESULT_CANCELED, must end in execute and not in a
        // second onDenied.
        shadowOf(bridge).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        await(() -> events.equals(Arrays.asList("denied " + Arrays.asList(STORAGE), "execute")));
    }

    @Override
    public void execute() { // the executor handed to resolve: record which way it ended
        events.add("execute");
    }

    @Override
    public void cancel() {
        events.add("cancel");
    }

    /** The user taps Allow or Deny in the system dialog that the bridge page asks for. */
    private void answer(int grant) throws Exception {
        Activity bridge = startedBridge();
        ShadowActivity.PermissionsRequest asked = shadowOf(bridge).getLastRequestedPermission();
        // Both storage permissions must be asked for in one request.
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", // the system's dialog
                shadowOf(bridge).getNextStartedActivity().getAction());
        if (grant == PackageManager.PERMISSION_GRANTED) {
            // Allow also marks the permissions granted in the shadow application, as the system
            // would.
            shadowOf(host.getApplication()).grantPermissions(STORAGE);
        }
        // The result array holds one entry per permission, so it assumes STORAGE holds exactly
        // two.
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {grant, grant});
    }

    /** AndPermission starts its bridge page from its own thread. */
    private Activity startedBridge() throws Exception {
        Intent[] started = new Intent[1];
        // Each getNextStartedActivity call consumes an intent, so the assignment keeps the first
        // one found.
        await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(BridgeActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(BridgeActivity.class, started[0]).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before idling, so one already met costs no wait.
        boolean reached = done.getAsBoolean();
        // Up to 500 rounds of 10 ms gives about five seconds. The looper is idled each round
        // because the library posts to it from another thread.
        for (int i = 0; i < 500 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }
}
