/*
 * Checks the first seconds after launch: the splash shows only its logo button and is still up at
 * 2.5 s, then gives way to the main menu by 3.5 s, with an empty level already loaded behind the
 * menu.
 */
package com.talmezo.marblemaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talmezo.marblemaze.screens.MainMenu;
import com.talmezo.marblemaze.screens.Splash;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensTheMenuOverTheEmptyLevelAfterThreeSeconds() throws Exception {
		Device.start();
		assertEquals(Arrays.asList("BTN_TALMEZO"), Device.buttons());
		Device.wait(2.5);
		assertTrue(Device.screen() instanceof Splash);
		Device.wait(1.0);
		assertTrue(Device.screen() instanceof MainMenu);
		assertEquals(Arrays.asList("BTN_LOGO", "Start", "Options", "Exit", "BTN_ABOUT"), Device.buttons());
		assertEquals("Empty Level", Device.game().getLevelName());
	}
}
