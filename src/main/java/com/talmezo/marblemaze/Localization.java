/*
 * Loads name-to-text pairs from the English XML file into a map and answers lookups, returning a
 * missing key wrapped in '#'.
 */
package com.talmezo.marblemaze;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Map;

public class Localization {
	
	private Map<String, String> dictionary;
	
	public Localization () {
		dictionary = new HashMap<String, String>();
		load("english");
	}
	
	private void load (String language) {
		XmlReader xml = new XmlReader();
		XmlReader.Element data;
		try {
			data = xml.parse(Gdx.files.internal("data/language/" + language + ".xml"));
		} catch (Exception e) {
			// A missing or unparsable file leaves the map empty, so every lookup returns the
			// marked key.
			return;
		}
		for (int i = 0; i < data.getChildCount(); i++) {
			// A duplicate name keeps the text read last.
			dictionary.put(data.getChild(i).getAttribute("name"), data.getChild(i).getText());
		}
	}
	
	public String get (String key) {
		if (dictionary.containsKey(key)) {
			return dictionary.get(key);
		}
		return "#" + key + "#";
	}
}
