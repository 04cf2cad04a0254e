package app.media.convert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fade started while an earlier start still waits for its delay takes its place, and the earlier start's listener
 * hears that it was interrupted.
 */
@RunWith(RobolectricTestRunner.class)
public class FadeStartTest {

    @Test
    public void aWaitingStartReplacedByANewOneIsInterrupted() {
        MediaFadeController fades = new MediaFadeController(RuntimeEnvironment.getApplication(), null);
        List<String> heard = new ArrayList<>();
        fades.startFade(MediaFadeController.FadeType.FADE_OUT, listener("first", heard), 60_000L);
        fades.startFade(MediaFadeController.FadeType.FADE_IN, listener("second", heard), 60_000L);
        assertEquals("[first interrupted]", heard.toString());
        fades.release();
    }

    private static MediaFadeController.FadeListener listener(String name, List<String> heard) {
        return new MediaFadeController.FadeListener() {
            @Override
            public void onFadeEnd() {
                heard.add(name + " ended");
            }

            @Override
            public void onFadeInterrupt() {
                heard.add(name + " interrupted");
            }
        };
    }
}
