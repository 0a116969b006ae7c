/*
 * Checks when launchMobflowIfNeeded starts the MobflowUtil activity, what that activity loads into
 * its page and how its exit call ends it, and how phone numbers are split into parts.
 */
package com.talmezo.marblemaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

@RunWith(RobolectricTestRunner.class)
public class MobflowUtilTest {

	@Test
	public void theFlowStartsOnceOnTheFirstRunWhenOnline() {
		Intent returned = new Intent().putExtra("returnFromWebView", "1");
		// An activity started with returnFromWebView set does not launch the flow.
		assertFalse(MobflowUtil.launchMobflowIfNeeded(Robolectric.buildActivity(Activity.class, returned).setup().get(), true));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(MobflowUtil.launchMobflowIfNeeded(activity, true));
		assertEquals(MobflowUtil.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A second call on the same activity returns false, so the flow is not started twice.
		assertFalse(MobflowUtil.launchMobflowIfNeeded(activity, true));
		// Clearing the default preferences keeps a stored first-run mark from being the cause;
		// with no active network, the call then returns false and starts nothing.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(MobflowUtil.launchMobflowIfNeeded(activity, true));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theFlowPageGetsTheDeviceIdAndExitFlowFinishes() throws Exception {
		MobflowUtil flow = Robolectric.buildActivity(MobflowUtil.class).setup().get();
		// The WebView is the first child of the first child of the content view.
		WebView page = (WebView) ((ViewGroup) ((ViewGroup) flow.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		String id = Settings.Secure.getString(flow.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The page address ends with the device's ANDROID_ID as dvID.
		assertEquals("http://www.rewardsflow.com/?Flow=FLOW_ID_PLACEHOLDER&isPrePop=true&dvID=" + id, shadowOf(page).getLastLoadedUrl());
		Object script = shadowOf(page).getJavascriptInterface("MobFlow");
		Method exitFlow = script.getClass().getDeclaredMethod("exitFlow");
		// setAccessible lets the reflective call through, whatever the access of the interface's
		// class.
		exitFlow.setAccessible(true);
		exitFlow.invoke(script);
		assertTrue(flow.isFinishing());
	}

	@Test
	public void phoneNumberParts() {
		// A ten-digit number splits 3-3-4: 5551234567 gives 555, 123 and 4567.
		assertEquals("555", MobflowUtil.getPhoneAreaCode("5551234567"));
		assertEquals("123", MobflowUtil.getPhonePrefix("5551234567"));
		assertEquals("4567", MobflowUtil.getPhoneSuffix("5551234567"));
		// Shorter input gives an empty part even when that part's digits are present, as the
		// six-digit number shows for the prefix.
		assertEquals("", MobflowUtil.getPhoneAreaCode("55"));
		assertEquals("", MobflowUtil.getPhonePrefix("555123"));
		assertEquals("", MobflowUtil.getPhoneSuffix("555123456"));
	}
}
