/*
 * Checks SongLoader.formatDuration: milliseconds are cut down to whole seconds, so 999 gives 0:00,
 * and an hours field appears from one hour on.
 */
package app.galrono.actions.music;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SongLoaderTest {

    @Test
    public void durationsShowMinutesAndSecondsThenHours() {
        assertEquals("0:00", SongLoader.formatDuration(999));
        assertEquals("1:05", SongLoader.formatDuration(65_000));
        assertEquals("59:59", SongLoader.formatDuration(3_599_999));
        assertEquals("1:02:05", SongLoader.formatDuration(3_725_000));
    }
}
