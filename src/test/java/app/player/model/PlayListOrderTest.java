package app.player.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Reordering the play list keeps the current song current, wherever it lands. */
@RunWith(RobolectricTestRunner.class)
public class PlayListOrderTest {

    @Test
    public void currentSongStaysCurrentWhenTheListIsReordered() {
        PlayList<String> list = list(1);
        list.swapItems(1, 3); // the current song is swapped to the fourth place
        assertEquals("b", list.getCurrent());
        list.swapItems(4, 0); // a swap around it leaves it where it is
        assertEquals("b", list.getCurrent());

        list = list(1);
        list.moveToStart(3);
        assertEquals("b", list.getCurrent());
        list = list(3);
        list.moveToEnd(1);
        assertEquals("d", list.getCurrent());
        list = list(1);
        list.moveUp(2); // the song below the current one moves up past it
        assertEquals("b", list.getCurrent());
        list = list(3);
        list.moveDown(2); // the song above the current one moves down past it
        assertEquals("d", list.getCurrent());
    }

    private static PlayList<String> list(int current) {
        PlayList<String> list = new PlayList<>();
        list.setList(Arrays.asList("a", "b", "c", "d", "e"), true);
        list.setCurrentIndex(current);
        return list;
    }
}
