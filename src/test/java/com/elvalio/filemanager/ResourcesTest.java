package com.elvalio.filemanager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import com.freefilemanager.explorer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources that aapt packs are the ones the code reads, by name and by the one numeric id it keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void pinnedUpStringAndTabTitlesResolve() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // FileManagerToolbarView labels the chooser's "go up" item with this literal id
        assertEquals("Up", res.getString(2131558576));
        // Only the count, three, is checked here, not the text of the titles.
        assertEquals(3, res.getStringArray(R.array.b).length);
    }
}
