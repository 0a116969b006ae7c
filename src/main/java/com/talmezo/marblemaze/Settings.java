package com.talmezo.marblemaze;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
	
	private Preferences preferences;
	
	public Settings() {
		// On first run, vibration defaults to true.
		preferences = Gdx.app.getPreferences(".marblemaze");
		if (!preferences.contains("vibration")) {
			setPreference("vibration", true);
		}
	}
	
	public boolean getBooleanPreference(String name) {
		// Missing keys return the Preferences defaults: false, 0, 0 or "".
		return preferences.getBoolean(name);
	}
	
	public int getIntegerPreference(String name) {
		return preferences.getInteger(name);
	}
	
	public float getFloatPreference(String name) {
		return preferences.getFloat(name);
	}
	
	public String getStringPreference(String name) {
		return preferences.getString(name);
	}
	
	/**
	 * Values are held in memory until savePreferences flushes them.
	 */
	public void setPreference(String name, boolean value) {
		preferences.putBoolean(name, value);
	}
	
	public void setPreference(String name, int value) {
		preferences.putInteger(name, value);
	}
	
	public void setPreference(String name, float value) {
		preferences.putFloat(name, value);
	}
	
	public void setPreference(String name, String value) {
		preferences.putString(name, value);
	}
	
	public void savePreferences () {
		preferences.flush();
	}
}
