package com.elvalio.filemanager.main.storage.util;

import android.support.v4.app.i;
import android.support.v4.app.j;
import android.support.v4.app.n;

import com.elvalio.filemanager.model.entry.LazyLoadable;

import java.util.List;

public class BackStackHelper {
    public static boolean popBackStack(n fm) {
        List<i> fragments = fm.e();
        if (fragments == null) {
            return false;
        }

        int size = fragments.size();

        for (int i = size - 1; i >= 0; i--) {
            i fragment = fragments.get(i);

            if (isPopableFragment(fragment)) {
                return true;
            }
        }

        if (fm.d() > 0) {
            fm.b();
            return true;
        }

        return false;
    }

    public static boolean popFragment(i fragment) {
        return popBackStack(fragment.p());
    }

    public static boolean popChildBackStack(j fragment) {
        return popBackStack(fragment.f());
    }

    public static boolean isPopableFragment(i fragment) {
        return fragment != null && fragment.u() && fragment.x()
                && ((fragment instanceof LazyLoadable) && ((LazyLoadable) fragment).onBackPressed());
    }
}
