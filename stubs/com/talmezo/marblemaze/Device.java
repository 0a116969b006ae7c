package com.talmezo.marblemaze;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL10;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.talmezo.marblemaze.objects.ToggleButton;
import com.talmezo.marblemaze.screens.InGame;

/**
 * Stand-in for the phone: a screen whose GL draws nothing, the touch screen, the accelerometer,
 * the keys and the SD card, so that the real MarbleMaze runs under Robolectric. play() runs the
 * session file named by -Dplay= (default stubs/tour.txt) and prints the game's state after each
 * command; tests drive the game with the static methods.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
	public static MarbleMaze activity;
	/** The last address that the activity opened, or null. */
	public static String url;
	private static GL10 gl;

	@Test
	public void play() throws Exception {
		start();
		System.out.println("start\n  " + state());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play", "stubs/tour.txt")))) {
			String[] word = line.trim().split(" ", 2);
			if (word[0].isEmpty() || word[0].startsWith("#")) {
				continue;
			} else if (word[0].equals("wait")) {
				wait(Double.parseDouble(word[1]));
			} else if (word[0].equals("touch")) {
				String[] xy = word[1].split(" ");
				touch(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			} else if (word[0].equals("tilt")) {
				String[] xy = word[1].split(" ");
				tilt(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else if (word[0].equals("back")) {
				key(KeyEvent.KEYCODE_BACK);
			} else if (word[0].equals("menu")) {
				key(KeyEvent.KEYCODE_MENU);
			} else if (word[0].equals("type")) {
				type(word[1]);
			} else if (word[0].equals("cancel")) {
				cancel();
			} else if (word[0].equals("export")) {
				export();
			} else {
				throw new IllegalArgumentException("unknown command: " + line);
			}
			System.out.println(line + "\n  " + state());
		}
	}

	/** Starts MarbleMaze on a 480x800 screen and draws its first frame. */
	public static MarbleMaze start() throws Exception {
		Assume.assumeTrue("libGDX 0.9.9 ships its natives for x86 only, so the game can't run on " + System.getProperty("os.arch"),
				System.getProperty("os.arch").matches("x86|i386|amd64|x86_64"));
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(MarbleMaze.class).setup().get();
		url = null;
		gl = (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {GL10.class, GL11.class}, (proxy, method, args) -> {
			Class<?> type = method.getReturnType();
			return type == String.class ? "" : type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		});
		Gdx.gl = Gdx.gl10 = new AndroidGL10(gl);
		AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceChanged(gl, 480, 800);
		// onSurfaceCreated, which needs EGL, would start the clock here.
		field(graphics, "lastFrameTime").setLong(graphics, System.nanoTime());
		frame();
		return activity;
	}

	/** One frame, as the GL thread draws it, then the activity's waiting messages. */
	public static void frame() {
		SystemClock.sleep(16);
		if (!activity.isFinishing()) {
			((AndroidGraphics) Gdx.graphics).onDrawFrame(gl);
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			url = intent.getDataString() != null ? intent.getDataString() : url;
		}
	}

	public static void wait(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			frame();
		} while (System.nanoTime() < end);
	}

	/** A tap at pixels from the top left. */
	public static void touch(int x, int y) {
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		frame();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		frame();
	}

	public static void key(int keyCode) {
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}

	/** The accelerometer's x and y; the phone lies still otherwise. */
	public static void tilt(float x, float y) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, 9.8f})
				.setTimestamp(System.nanoTime()).build());
		frame();
	}

	/** Types text into the open text dialog and presses OK. */
	public static void type(String text) {
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	public static void cancel() {
		press(AlertDialog.BUTTON_NEGATIVE);
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The click runs on the UI thread, then hands the answer on to the game's next frame.
		frame();
		frame();
	}

	/** Asks the level in play to be exported, a call that no control makes. */
	public static void export() {
		if (screen() instanceof InGame) {
			((InGame) screen()).exportLevel();
		}
		frame();
	}

	public static Game game() {
		return (Game) get(get(activity, "engine"), "game");
	}

	public static Object screen() {
		return get(game(), "screen");
	}

	/** Each button's label, or its texture's name, or "-"; a toggle adds its texture. */
	public static List<String> buttons() {
		List<String> names = new ArrayList<String>();
		for (Object button : (List<?>) get(game(), "buttons")) {
			Object name = get(button, "label") != null ? get(button, "label") : get(button, "texture");
			names.add((name != null ? name : "-") + (button instanceof ToggleButton ? " " + get(button, "texture") : ""));
		}
		return names;
	}

	/** The open dialog's message or title, or null. */
	public static String dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		ShadowAlertDialog shadow = Shadow.extract(dialog);
		String message = String.valueOf(shadow.getMessage());
		return message.isEmpty() ? String.valueOf(shadow.getTitle()) : message;
	}

	public static boolean adShown() {
		return ((View) get(get(activity, "ads"), "banner")).getVisibility() == View.VISIBLE;
	}

	public static long vibrated() {
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	public static String state() {
		Game game = game();
		Object level = get(game, "level");
		com.badlogic.gdx.math.Vector2 marble = game.getMarble().getPosition();
		return String.format(Locale.ROOT, "%s %s level=%s time=%.2f marble=(%.2f, %.2f) dialog=%s ad=%s url=%s vibrated=%dms%s",
				screen().getClass().getSimpleName(), buttons(), level == null ? "-" : game.getLevelName(), game.getScore(),
				marble.x, marble.y, dialog(), adShown() ? "shown" : "hidden", url, vibrated(), activity.isFinishing() ? " finished" : "");
	}

	/** A field of an object, whatever its access, found up its class's parents. */
	public static Field field(Object object, String name) throws NoSuchFieldException {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	public static Object get(Object object, String name) {
		try {
			return field(object, name).get(object);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
