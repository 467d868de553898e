/*
 * Launches MainActivity through Robolectric and checks what it shows. A progress dialog with the
 * loading message must appear; once loading ends it must be dismissed and the image view must show
 * a frame. drawn() then confirms that the frame belongs to ANIMATION_START for the plain launcher
 * intent, or to ANIMATION_KISS when that is passed as EXTRA_ANIMATION.
 */
package com.selvoro.talking;

import static com.selvoro.talking.FrameAnimationTest.drawn;
import static com.selvoro.talking.FrameAnimationTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.selvoro.talking.oliviaostrich.premium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does: the main frames load behind a dialog, then one animation plays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/** Starts the launcher activity and returns the image view once loading is over and a frame is drawn */
	private static ImageView start(Intent intent) {
		// setup() runs the activity through create, start and resume, so onCreate has already
		// started the background load.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity activity = controller.get();
		// setup() runs the main looper, so the load may already have dismissed the dialog it showed
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The cast and message check fail if no ProgressDialog was shown, even when loading
		// finished quickly.
		assertEquals(activity.getString(R.string.frameanimation_loading), shadowOf(dialog).getMessage().toString());

		ImageView image = activity.findViewById(R.id.animation);
		// Both conditions are needed: the dialog closes on load, but the frame is only drawn by a
		// later tick of the played animation.
		idleUntil(() -> !dialog.isShowing() && image.getDrawable() != null);
		// Destroying the activity runs onDestroy, which stops the animation's timer before the
		// next start.
		controller.destroy();
		return image;
	}

	@Test
	public void playsTheStartAnimationOrTheOneAskedFor() {
		Context app = RuntimeEnvironment.getApplication();
		// Taken from the manifest's launcher entry, so the test starts the activity the way the
		// launcher would.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull(launcher);

		assertNotNull(drawn(start(launcher), Animations.ANIMATION_START));
		Intent kiss = new Intent(launcher).putExtra(Animations.EXTRA_ANIMATION, Animations.ANIMATION_KISS);
		assertNotNull(drawn(start(kiss), Animations.ANIMATION_KISS));
	}
}
