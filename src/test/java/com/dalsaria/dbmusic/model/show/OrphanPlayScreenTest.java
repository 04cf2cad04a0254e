package com.dalsaria.dbmusic.model.show;

import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The unreferenced MusicShowActivity opens with its play layout as the whole content. */
@RunWith(RobolectricTestRunner.class)
public class OrphanPlayScreenTest {
    @Test
    public void opensWithPlayLayout() {
        MusicShowActivity activity = Robolectric.buildActivity(MusicShowActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.binding.getRoot(), content.getChildAt(0));
    }
}
