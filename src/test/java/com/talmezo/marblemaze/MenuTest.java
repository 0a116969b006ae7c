/*
 * Drives the main menu and its screens from a fresh start: the level list, the option toggles and
 * where they are saved, the About corner, and the exit screen with its ad and store link.
 */
package com.talmezo.marblemaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.talmezo.marblemaze.screens.About;
import com.talmezo.marblemaze.screens.MainMenu;
import com.talmezo.marblemaze.screens.RecommendScreen;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void openMenu() throws Exception {
		Device.start();
		Device.touch(240, 400);
	}

	@Test
	public void levelListShowsTheNumberedLevelsAndBackReturns() {
		Device.touch(240, 370);
		assertEquals(Arrays.asList("Level 1", "Level 2", "Level 3", "Level 4"), Device.buttons());
		Device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(Device.screen() instanceof MainMenu);
	}

	@Test
	public void optionsAreSavedOnLeavingAndChangeTheMenu() {
		Device.touch(240, 465);
		assertEquals(Arrays.asList("Vibration TOGGLE_ON", "No background TOGGLE_OFF", "Show FPS TOGGLE_OFF", "Main menu"), Device.buttons());
		// Taps at x=380 on the three option rows flip every toggle.
		Device.touch(380, 224);
		Device.touch(380, 320);
		Device.touch(380, 416);
		Device.key(KeyEvent.KEYCODE_BACK);
		SharedPreferences saved = Device.activity.getSharedPreferences(".marblemaze", 0);
		// Each default is the opposite of the value expected, so the checks pass only if leaving
		// Options wrote the key.
		assertFalse(saved.getBoolean("vibration", true));
		assertTrue(saved.getBoolean("noBackground", false));
		assertTrue(saved.getBoolean("showFPS", false));
		// With no background switched on, the menu's logo changes to its low-resolution texture.
		assertEquals("BTN_LOGO_LOWRES", Device.buttons().get(0));
		// The menu key opens Options straight from the main menu, and the toggles show their
		// flipped state.
		Device.key(KeyEvent.KEYCODE_MENU);
		assertEquals(Arrays.asList("Vibration TOGGLE_OFF", "No background TOGGLE_ON", "Show FPS TOGGLE_ON", "Main menu"), Device.buttons());
	}

	@Test
	public void aboutOpensFromTheCornerAndBackReturns() {
		Device.touch(430, 750);
		assertTrue(Device.screen() instanceof About);
		Device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(Device.screen() instanceof MainMenu);
	}

	@Test
	public void exitScreenShowsTheAdOpensTheStoreAndQuitFinishes() {
		String store = "market://details?id=com.example.recommendedgame";
		Device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(Device.screen() instanceof RecommendScreen);
		assertTrue(Device.adShown());
		Device.touch(240, 500);
		assertEquals(store, Device.url);
		// Clearing it shows that the second tap opened the store again.
		Device.url = null;
		Device.touch(110, 760);
		assertEquals(store, Device.url);
		Device.touch(370, 760);
		assertTrue(Device.activity.isFinishing());
		assertFalse(Device.adShown());
	}
}
