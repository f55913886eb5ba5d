/*
 * Parses LRC text into a map from start time in milliseconds to sentence text, which the TreeMap
 * keeps sorted. getContentList returns the sentences in time order, and getSentenceIndexInTime
 * returns a position in that same list, so the two line up. Each parseLyric call replaces the
 * previous content.
 */
package com.valvodor.mobile.scene.model;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * LRC 歌词：按时间排序的歌词句子
 */
public class Lyric {

	// [mm:ss], [mm:ss.xx] or [mm:ss.xxx]; tags such as [ti:...] do not match and are skipped
	private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

	// 句子开始时间(ms) -> 句子内容
	private final TreeMap<Integer, String> sentences = new TreeMap<Integer, String>();

	/**
	 * 解析 LRC 文本；一行可带多个时间标签
	 */
	public void parseLyric(String text) {
		sentences.clear();
		if (text == null) {
			return;
		}
		// Only time tags that follow one another from the start of a line count; the loop stops at
		// the first gap or text. So "[00:01][00:05]la" gives times 1000 and 5000, both with the
		// text "la", and a line with no leading tag adds nothing.
		for (String line : text.split("\\r?\\n")) {
			Matcher m = TIME_TAG.matcher(line);
			List<Integer> times = new ArrayList<Integer>();
			int end = 0;
			while (m.find() && m.start() == end) {
				// The fraction is padded and cut to three digits, so ".5" means 500 ms and ".12"
				// means 120 ms; "[01:02.5]" gives (1*60+2)*1000+500 = 62500.
				String frac = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
				times.add((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 1000
						+ Integer.parseInt(frac));
				end = m.end();
			}
			for (Integer time : times) {
				// A later line with the same start time overwrites the earlier sentence.
				sentences.put(time, line.substring(end).trim());
			}
		}
	}

	public List<String> getContentList() {
		return new ArrayList<String>(sentences.values());
	}

	/**
	 * 指定时间正在唱的句子的序号，第一句之前为 0
	 */
	public int getSentenceIndexInTime(int ms) {
		// headMap(ms, true) holds the sentences that start at or before ms. With starts at 0, 5000
		// and 9000, ms 6000 gives 2 entries and index 1. Before the first start the size is 0, and
		// max turns -1 into 0.
		return Math.max(0, sentences.headMap(ms, true).size() - 1);
	}
}
