/*
 * Wraps a named libGDX Preferences store. Each value set is also kept in a map, so reads return it
 * before it is flushed. savePreferences flushes the store and then clears the map.
 */
package com.talmezo.marblemaze;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.Map;

public class Settings {
	
	private Preferences preferences;
	// Android's preferences show a value only once it is flushed, so unsaved values are read here.
	private Map<String, Object> unsaved = new HashMap<String, Object>();
	
	public Settings() {
		preferences = Gdx.app.getPreferences(".marblemaze");
		// On first run vibration defaults to true; it stays unsaved until savePreferences.
		if (!preferences.contains("vibration")) {
			setPreference("vibration", true);
		}
	}
	
	public boolean getBooleanPreference(String name) {
		// Reading a name set with another type throws ClassCastException. A name never stored
		// gives the store's default.
		return unsaved.containsKey(name) ? (Boolean) unsaved.get(name) : preferences.getBoolean(name);
	}
	
	public int getIntegerPreference(String name) {
		return unsaved.containsKey(name) ? (Integer) unsaved.get(name) : preferences.getInteger(name);
	}
	
	public float getFloatPreference(String name) {
		return unsaved.containsKey(name) ? (Float) unsaved.get(name) : preferences.getFloat(name);
	}
	
	public String getStringPreference(String name) {
		return unsaved.containsKey(name) ? (String) unsaved.get(name) : preferences.getString(name);
	}
	
	public void setPreference(String name, boolean value) {
		unsaved.put(name, value);
		preferences.putBoolean(name, value);
	}
	
	public void setPreference(String name, int value) {
		unsaved.put(name, value);
		preferences.putInteger(name, value);
	}
	
	public void setPreference(String name, float value) {
		unsaved.put(name, value);
		preferences.putFloat(name, value);
	}
	
	public void setPreference(String name, String value) {
		unsaved.put(name, value);
		preferences.putString(name, value);
	}
	
	public void savePreferences () {
		// Flushed before clearing, so reads move to the store only once the values are in it.
		preferences.flush();
		unsaved.clear();
	}
}
