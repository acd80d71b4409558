package com.elvalio.filemanager.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.freefilemanager.explorer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test: the normal test run leaves it out). It plays the host and the
 * user on a phone: starts the manifest's launcher activity, taps "Allow", waits for the splash, then prints what the
 * main screen shows and saves it as target/main-screen.png. {@code -Dfiles=a/b.txt,c.jpg} first creates
 * those files on the emulated storage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        AppHost.phone();
        for (String path : System.getProperty("files", "").split(",")) {
            if (!path.trim().isEmpty()) {
                AppHost.write(path.trim(), 1024);
            }
        }
        AppHost.registerMediaStore();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + launch.getComponent().getShortClassName());

        AppHost.answerPermissions(splash, true); // the user taps "Allow"
        System.out.println("Allowed the storage");

        Intent[] started = new Intent[1];
        AppHost.await(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        System.out.println("Opened " + started[0].getComponent().getShortClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        AppHost.idle(1500);

        TabLayout tabs = (TabLayout) main.findViewById(R.id.k7);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (selected)" : ""));
        }
        System.out.println("Tabs: " + titles);
        print("Toolbar", main.findViewById(R.id.kl));
        print("Tab", main.fragments.get(main.viewpager.getCurrentItem()).getView());

        View decor = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + shot.getWidth() + "x" + shot.getHeight() + ")");
    }

    private static void print(String what, View view) {
        List<String> texts = new ArrayList<>();
        AppHost.texts(view, texts);
        System.out.println(what + ": " + texts);
    }
}
