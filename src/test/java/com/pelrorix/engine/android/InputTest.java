/*
 * Tests how MainActivity turns name prompts, key presses, accelerometer readings and screen
 * rotation into engine calls, read back through AppTest.engine. Helpers type into the latest alert
 * dialog and set the default display's rotation; each test then calls the activity's handlers
 * directly and compares the calls logged since the previous engine() read.
 */
package com.pelrorix.engine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

/** Names, keys, accelerometer and orientation. */
public class InputTest extends AppTest
{
	/**
	 * Types the text one character at a time into the latest dialog, presses OK and returns only
	 * the engine calls caused by confirming.
	 */
	private List<String> answer(String typed) throws Exception
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		for (char key : typed.toCharArray())
			input.append(String.valueOf(key));
		// Drops the calls made while typing so the result holds only what OK produced.
		engine();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return engine();
	}

	private void rotate(int rotation)
	{
		shadowOf(main.getWindowManager().getDefaultDisplay()).setRotation(rotation);
	}

	@Test
	public void nexusAsksTheProfileNameInADialog() throws Exception
	{
		ShadowBuild.setModel("Nexus 5");
		start();
		main.KeyboardTextField(0);
		idle();
		assertEquals("Enter your name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The name loses the @, the spaces and the dots and is cut to ten characters: "Jo@hn
		// Smi.th Baker" becomes "JohnSmithBaker" and then "JohnSmithB".
		assertEquals(List.of("nativeProfileName(JohnSmithB)"), answer("Jo@hn Smi.th Baker"));
		main.KeyboardTextField(0);
		idle();
		// An empty answer falls back to "Player".
		assertEquals(List.of("nativeProfileName(Player)"), answer(""));
	}

	@Test
	public void otherPhonesGetTheSoftKeyboardAndThePetHasADefault() throws Exception
	{
		start();
		main.KeyboardTextField(0);
		idle();
		// With the default model the profile name is typed on the soft keyboard instead of in a
		// dialog.
		assertTrue(shadowOf((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

		main.KeyboardTextField(1);
		idle();
		assertEquals("Name your pet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Field 1 asks for the pet's name, whose empty answer becomes "Lilly"; it still reaches
		// the engine through nativeProfileName.
		assertEquals(List.of("nativeProfileName(Lilly)"), answer(""));
	}

	@Test
	public void keysReachTheEngineOnceAndVolumeKeysSetTheMusic() throws Exception
	{
		start();
		engine();
		KeyEvent a = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_A, a));
		// A repeat of the same key, repeat count 1, is not passed on, so only one AndroidKey call
		// appears; 29 is KEYCODE_A and 97 the character 'a'.
		main.onKeyDown(KeyEvent.KEYCODE_A, KeyEvent.changeTimeRepeat(a, 1, 1));
		assertEquals(List.of("AndroidKey(29, 97, 50)"), engine());

		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		int volume = 5;
		// Each press and release of a volume key moves the music stream by one step, here from 5
		// up to 6 and back to 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		main.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals("one step a press", volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		main.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void samsungForwardDeleteIsIgnored() throws Exception
	{
		ShadowBuild.setManufacturer("samsung");
		start();
		engine();
		// With the manufacturer the test sets, forward delete is refused by onKeyDown and makes no
		// engine call.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_FORWARD_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_FORWARD_DEL)));
		assertEquals(List.of(), engine());
	}

	@Test
	public void accelerometerAxesFollowTheRotation() throws Exception
	{
		start();
		engine();
		SensorEvent tilt = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {1, 2, 3}).build();
		// Rotations run 90, 270, 0, 180: at 90 (1, 2, 3) passes unchanged, at 270 it is negated,
		// at 0 it becomes (0.7, -0.35, 1.05) and at 180 the negation of that.
		for (int rotation : new int[] {Surface.ROTATION_90, Surface.ROTATION_270, Surface.ROTATION_0, Surface.ROTATION_180}) {
			rotate(rotation);
			main.onSensorChanged(tilt);
		}
		assertEquals(List.of("nativeAcc(1, 2, 3)", "nativeAcc(-1, -2, -3)", "nativeAcc(0.7, -0.35, 1.05)",
				"nativeAcc(-0.7, 0.35, -1.05)"), engine());

		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		// Stopping the accelerometer removes the activity as listener and leaves orientation
		// following the sensor; starting it registers the listener again.
		MainActivity.stopAccStatic();
		assertFalse(shadowOf(sensors).hasListener(main));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, main.getRequestedOrientation());
		MainActivity.startAccStatic();
		assertTrue(shadowOf(sensors).hasListener(main));
	}

	@Test
	public void orientationLocksByRotationAndStore() throws Exception
	{
		start();
		// For the default store, rotation 90 and 0 lock to landscape and 270 and 180 to reverse
		// landscape; each unlock returns to sensor landscape.
		int[][] google = {
			{Surface.ROTATION_90, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE},
			{Surface.ROTATION_270, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE},
			{Surface.ROTATION_180, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE},
			{Surface.ROTATION_0, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE}};
		for (int[] lock : google) {
			rotate(lock[0]);
			MainActivity.lockScreenOrientation();
			assertEquals(lock[1], main.getRequestedOrientation());
			MainActivity.unlockScreenOrientation();
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
		}
		// Under the store name the test sets, rotation 90 locks to reverse landscape, the opposite
		// of the default store.
		main.StoreName = "amazon";
		rotate(Surface.ROTATION_90);
		MainActivity.lockScreenOrientation();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, main.getRequestedOrientation());
		rotate(Surface.ROTATION_270);
		MainActivity.lockScreenOrientation();
		// A second lock without an unlock keeps the first one even though the rotation changed.
		assertEquals("locked until unlocked", ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, main.getRequestedOrientation());

		// A configuration change replaces the lock with plain landscape, and
		// setAutoOrientationEnabled goes back to sensor landscape.
		main.onConfigurationChanged(new Configuration(main.getResources().getConfiguration()));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
		main.setAutoOrientationEnabled();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
	}
}
