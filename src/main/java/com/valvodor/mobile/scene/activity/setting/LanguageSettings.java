/*
 * Holds a fixed list of three language preferences with codes 0, 1 and 2 in list order, so an
 * index equals a code, and maps between names, indexes and the stored preference; getLanguages
 * also marks the selected entry on that shared list.
 */
package com.valvodor.mobile.scene.activity.setting;

import com.valvodor.mobile.scene.model.Language;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

final class LanguageSettings {

	static String[] names = null;
	private static List languages;

	static {
		languages = new ArrayList();
		Language c = new Language();
		c.name = "不限";
		c.code = 0;

		Language c2 = new Language();
		c2.name = "偏爱中文歌曲";
		c2.code = 1;

		Language c3 = new Language();
		c3.name = "偏爱外语歌曲";
		c3.code = 2;

		languages.add(c);
		languages.add(c2);
		languages.add(c3);

		names = new String[languages.size()];
		// Marks the entry matching the stored preference before the names are copied.
		LanguageSettings.getLanguages();
		for (int idx = 0; idx < languages.size(); idx++) {
			names[idx] = ((Language) languages.get(idx)).name;
		}
	}

	public static int indexOfName(String name) {

		int index = 0;
		// Blank and unknown names both fall back to index 0, the first entry.
		if (StringUtil.isBlank(name)) {
			return 0;
		}

		for (String n : names) {
			if (n.equals(name)) {
				return index;
			}
			index++;
		}

		return 0;
	}

	public static String nameAt(int index) {

		// Valid indexes are 0 to 2; any other throws ArrayIndexOutOfBoundsException.
		return LanguageSettings.names[index];
	}

	public static List getLanguages() {
		int lang = (Integer) SettingsHelper.getValue(PrefKey.KEY_LANGUAGE_PREFER, 0);

		for (Language c : (List<Language>) languages) {
			c.isSelected = (c.code == lang);
		}

		return languages;
	}

	public static String getCurrentName() {
		int lang = (Integer) SettingsHelper.getValue(PrefKey.KEY_LANGUAGE_PREFER, 0);

		for (Language c : (List<Language>) languages) {
			if (c.code == lang) {
				return c.name;
			}
		}
		return "不限";
	}

}
