/*
 * Checks formatDuration on seconds: 125 gives minutes and seconds as 2:05. 3725 and 4320 pass an
 * hour and gain an hour field, with minutes padded to two digits.
 */
package com.valvodor.mobile.scene;

import static org.junit.Assert.assertEquals;

import com.valvodor.mobile.scene.util.DateUtils;

import org.junit.Test;

/** Durations as the player and the songdex lists show them. */
public class CoreDateUtilsTest {

    @Test
    public void durationsUnderAndOverAnHour() {
        assertEquals("2:05", DateUtils.formatDuration(125));
        assertEquals("1:02:05", DateUtils.formatDuration(3725));
        assertEquals("1:12:00", DateUtils.formatDuration(4320));
    }
}
