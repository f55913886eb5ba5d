/*
 * Parses one LRC text with Lyric.parseLyric and checks both the sentence order and the lookup from
 * playing time to sentence index.
 */
package com.valvodor.mobile.scene.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** LRC parsing rules of Lyric. */
@RunWith(RobolectricTestRunner.class)
public class LogicLyricTest {

    /**
     * The [ti:] and [ar:] tags and the untimed line give no sentence. The two-tag line gives 副歌 at
     * 2000 and 10000 ms, and [00:05.5] gives 主歌 at 5500 ms. A \r\n ends a line just as \n does.
     */
    private static final String LRC = "[ti:歌名]\n[ar:歌手]\r\n[00:10.00][00:02.00]副歌\n[00:05.5]主歌\n没有时间的行\n";

    @Test
    public void sentencesAreOrderedByTimeAndRepeatedPerTag() {
        Lyric lyric = new Lyric();
        lyric.parseLyric(LRC);
        assertEquals(Arrays.asList("副歌", "主歌", "副歌"), lyric.getContentList());
    }

    @Test
    public void sentenceIndexFollowsThePlayingTime() {
        Lyric lyric = new Lyric();
        lyric.parseLyric(LRC);
        // 500 ms, before the first sentence, still maps to 0. 600000 ms, past the last sentence,
        // stays on 2.
        assertEquals(0, lyric.getSentenceIndexInTime(500));
        assertEquals(0, lyric.getSentenceIndexInTime(5499));
        assertEquals(1, lyric.getSentenceIndexInTime(5500));
        assertEquals(2, lyric.getSentenceIndexInTime(10000));
        assertEquals(2, lyric.getSentenceIndexInTime(600000));
    }
}
