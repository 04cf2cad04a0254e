package com.zaltatro.ultimatetv.widgets.pitch;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pitch view's hit effect draws each particle type without images set by setAffectRes.
 */
@RunWith(RobolectricTestRunner.class)
public class SongPointViewTest {

    @Test
    public void liveModeDrawsEveryParticleTypeWithDefaultImages() {
        SongPointView view = new SongPointView(RuntimeEnvironment.getApplication());
        view.setLiveMode(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));

        for (int type = 0; type < 4; type++) { // ParticleEffect hands out types 0 to 3 in turn
            view.doingStarDraw(canvas, 100f, 50f, 1f, type);
        }
    }
}
