/*
 * Drives FrameAnimation under Robolectric with native graphics, so that decoded bitmaps carry real
 * pixels. Each Recorder owns an ImageView and a loaded FrameAnimation, and it logs every callback.
 * For each slide, drawn() compares the view's bitmap against the asset files of the playing
 * animation, which turns each tick into a frame name. idleUntil pumps the main looper, where
 * frames are posted, until a condition holds. tearDown stops every recorder's timer so that none
 * outlives its test.
 */
package com.selvoro.talking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Playback of the main folder's frames, each drawn frame told by its pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameAnimationTest {
	private Activity activity;
	private final List<Recorder> recorders = new ArrayList<Recorder>();

	/** Runs the main looper, where frames are drawn, until done (10 s at most) */
	static void idleUntil(BooleanSupplier done) {
		// Gives a 10-second limit; the 10 ms sleep leaves time for the timer thread to post the
		// next frame to the looper.
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Passes only when the condition was met, so hitting the deadline fails the test.
		assertTrue(done.getAsBoolean());
	}

	/** Name of the animation's frame that the image view shows, null for none of them */
	static String drawn(ImageView image, int animation) {
		// Returns null when the view shows nothing, which is the state the missing-animation test
		// expects.
		if (!(image.getDrawable() instanceof BitmapDrawable)) {
			return null;
		}
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The file is decoded unscaled as RGB_565, because sameAs needs equal size, config and
		// pixels to match the view's bitmap.
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		for (String name : AnimationsTest.pool().get(animation)) {
			// Looks in the animation's numbered folder under anims/main, the same layout that
			// everyFrameListedOpensFromItsNumberedFolder checks.
			try (InputStream is = image.getContext().getAssets().open("anims/main/" + animation + "/" + name)) {
				if (shown.sameAs(BitmapFactory.decodeStream(is, null, options))) {
					return name;
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return null;
	}

	/** A loaded FrameAnimation of its own, recording what it reports */
	private class Recorder implements FrameAnimation.OnFrameAnimationListener {
		final ImageView image = new ImageView(activity);
		final FrameAnimation frameAnimation = new FrameAnimation(activity, image, "main/");
		// "frame name" for each onSlide: the index given and the frame then drawn
		final List<String> slides = new ArrayList<String>();
		final List<Integer> finishes = new ArrayList<Integer>();
		int loaded;
		int animation;

		Recorder() {
			// Registration comes first, so tearDown stops even a recorder whose test failed
			// partway.
			recorders.add(this);
			frameAnimation.setOnFrameAnimationListener(this);
			frameAnimation.loadResource();
		}

		Recorder play(int animation, int repeats) {
			this.animation = animation;
			frameAnimation.play(animation, repeats);
			return this;
		}

		@Override public void onAnimationFinish(int animation) {
			finishes.add(animation);
		}

		@Override public void onSlide(int frame) {
			// The check runs inside the callback, so each entry pairs the reported index with the
			// bitmap shown at that moment.
			slides.add(frame + " " + drawn(image, animation));
		}

		@Override public void onResourceLoaded() {
			loaded++;
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		for (Recorder recorder : recorders) {
			recorder.frameAnimation.stop();
		}
	}

	@Test
	public void everyListedFrameOpensFromItsNumberedFolder() throws IOException {
		List<List<String>> pool = AnimationsTest.pool();
		for (int i = 0; i < pool.size(); i++) {
			for (String name : pool.get(i)) {
				// Opens and closes each listed name, which fails with an IOException if the pool
				// lists a frame that has no asset.
				activity.getAssets().open("anims/main/" + i + "/" + name).close();
			}
		}
	}

	@Test
	public void countedPassesDrawTheirFramesThenFinishOnce() {
		// Streams open on the activity's assets, counted by the asset manager; earlier unclosed
		// ones may be finalized meanwhile
		int open = ReflectionHelpers.getField(activity.getAssets(), "mNumRefs");
		Recorder once = new Recorder().play(3, FrameAnimation.ONE_TIME);
		Recorder reverse = new Recorder().play(5, FrameAnimation.REVERSE);
		Recorder twice = new Recorder().play(4, 2);
		// currentAnimation holds the played number right after play, before any tick.
		assertEquals(4, twice.frameAnimation.currentAnimation());
		// The two others finish three frames earlier and keep ticking meanwhile
		idleUntil(() -> !twice.finishes.isEmpty());

		// ONE_TIME shows frames 0 to 2 and then reports the finish once, with its animation
		// number. REVERSE reports indices 0 to 2 while it draws a5_2 down to a5_0. A count of 2
		// runs the forward pass twice.
		assertEquals(List.of("0 a3_0.png", "1 a3_1.png", "2 a3_2.png"), once.slides);
		assertEquals(List.of(3), once.finishes);
		assertEquals(List.of("0 a5_2.png", "1 a5_1.png", "2 a5_0.png"), reverse.slides);
		assertEquals(List.of(5), reverse.finishes);
		assertEquals(List.of("0 a4_0.png", "1 a4_1.png", "2 a4_2.png", "0 a4_0.png", "1 a4_1.png", "2 a4_2.png"), twice.slides);
		assertEquals(List.of(4), twice.finishes);
		int stillOpen = ReflectionHelpers.getField(activity.getAssets(), "mNumRefs");
		// The count may drop but must not grow, so every stream opened for these frames was
		// closed.
		assertTrue(stillOpen + " open, " + open + " before", stillOpen <= open);
	}

	@Test
	public void loopAndPingPongGoOnWithoutFinishing() {
		Recorder loop = new Recorder().play(6, FrameAnimation.LOOP);
		Recorder pingPong = new Recorder().play(7, FrameAnimation.PINGPONG);
		idleUntil(() -> loop.slides.size() >= 7 && pingPong.slides.size() >= 7);

		// LOOP wraps from the last frame back to the first. The ping-pong assertion pins both the
		// reported indices and the frames drawn on the way back and forth.
		assertEquals(List.of("0 a6_0.png", "1 a6_1.png", "2 a6_2.png", "0 a6_0.png", "1 a6_1.png", "2 a6_2.png", "0 a6_0.png"),
				loop.slides.subList(0, 7));
		assertEquals(List.of("0 a7_0.png", "1 a7_1.png", "2 a7_2.png", "1 a7_1.png", "2 a7_0.png", "1 a7_1.png", "2 a7_2.png"),
				pingPong.slides.subList(0, 7));
		assertEquals(List.of(), loop.finishes);
		assertEquals(List.of(), pingPong.finishes);
	}

	@Test
	public void missingAnimationOrNoRepeatFinishesAtOnce() {
		// play is chained: a number with no frames, or a repeat count of 0, reports its finish
		// inside play itself, in call order.
		Recorder recorder = new Recorder().play(Animations.ANIMATION_RANDOM_HEAD, FrameAnimation.LOOP).play(3, 0);
		assertEquals(List.of(Animations.ANIMATION_RANDOM_HEAD, 3), recorder.finishes);
		// After such an immediate finish nothing is playing and no drawable was ever set.
		assertEquals(Animations.NO_ANIMATION, recorder.frameAnimation.currentAnimation());
		assertNull(recorder.image.getDrawable());
	}

	@Test
	public void stopEndsPlayback() {
		Recorder stopped = new Recorder().play(Animations.ANIMATION_JEWELRY, FrameAnimation.LOOP);
		// A second looping recorder acts as a clock, so the test can wait for real ticks after
		// stop().
		Recorder clock = new Recorder().play(8, FrameAnimation.LOOP);
		idleUntil(() -> !stopped.slides.isEmpty());
		assertEquals(Animations.ANIMATION_JEWELRY, stopped.frameAnimation.currentAnimation());

		stopped.frameAnimation.stop();
		assertEquals(Animations.NO_ANIMATION, stopped.frameAnimation.currentAnimation());
		// A frame posted before stop() may still be drawn: count from the next tick on
		int ticks = clock.slides.size();
		idleUntil(() -> clock.slides.size() > ticks);
		int drawn = stopped.slides.size();
		idleUntil(() -> clock.slides.size() > ticks + 3);
		// Three further clock ticks pass with no new slide on the stopped recorder.
		assertEquals(drawn, stopped.slides.size());
	}

	@Test
	public void loadedResourcesAreReportedAtOnceWithoutDialog() {
		Recorder recorder = new Recorder();
		// Frames were already loaded by the constructor, so the background load reports once, at
		// once, and never shows the progress dialog.
		recorder.frameAnimation.loadResourceBackground();
		assertEquals(1, recorder.loaded);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
