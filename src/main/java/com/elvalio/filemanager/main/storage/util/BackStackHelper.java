/*
 * Routes a back press through the fragments of a FragmentManager. The first visible, user-visible
 * LazyLoadable whose onBackPressed returns true consumes the press; otherwise one back stack entry
 * is popped if any exists. The result tells the caller whether the press was handled.
 */
package com.elvalio.filemanager.main.storage.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.elvalio.filemanager.model.entry.LazyLoadable;

import java.util.List;

public class BackStackHelper {
    public static boolean popBackStack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) {
            return false;
        }

        int size = fragments.size();

        // Scanning from the end checks the most recently added fragments first. onBackPressed runs
        // as part of the test, so the first fragment that consumes the press stops the scan.
        for (int i = size - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);

            if (isPopableFragment(fragment)) {
                return true;
            }
        }

        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }

        return false;
    }

    public static boolean popFragment(Fragment fragment) {
        return popBackStack(fragment.getChildFragmentManager());
    }

    public static boolean popActivityBackStack(FragmentActivity activity) {
        return popBackStack(activity.getSupportFragmentManager());
    }

    public static boolean isPopableFragment(Fragment fragment) {
        return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()
                && ((fragment instanceof LazyLoadable) && ((LazyLoadable) fragment).onBackPressed());
    }
}
