/*
 * Checks how the animation constants line up with the main image pool that dumpAnimsMain fills.
 * Every constant and every entry of the constant arrays must index into the pool, except
 * ANIMATION_RANDOM_HEAD. Each is* predicate must accept only its own numbers, and the piano range
 * must have three frames per animation.
 */
package com.selvoro.talking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbering rules that playback rests on: an animation number is an index in the pool.
 */
public class AnimationsTest {

	/**
	 * Builds a fresh pool on each call, one list of frame file names per animation number.
	 * FrameAnimationTest reuses it to find asset paths.
	 */
	static List<List<String>> pool() {
		ArrayList<List<String>> imagePool = new ArrayList<List<String>>();
		Animations.dumpAnimsMain(imagePool);
		return imagePool;
	}

	@Test
	public void everyConstantIsAPoolIndexButRandomHead() {
		int size = pool().size();
		// The pool size is pinned, so adding or removing an animation folder fails here first.
		assertEquals(27, size);
		List<Integer> numbers = new ArrayList<Integer>(List.of(Animations.ANIMATION_WAIT,
				Animations.ANIMATION_PIANO_START, Animations.ANIMATION_ASS_SHAKING, Animations.ANIMATION_BALLET,
				Animations.ANIMATION_KISS, Animations.ANIMATION_JEWELRY, Animations.ANIMATION_START,
				Animations.ANIMATION_AEROBIC, Animations.ANIMATION_SAY_NO, Animations.ANIMATION_SLEEP,
				Animations.ANIMATION_FLY, Animations.ANIMATION_MUSIC_LISTEN, Animations.ANIMATION_WAIT_SHORT));
		for (int[] group : new int[][]{Animations.ANIMATION_TALK, Animations.ANIMATION_LISTEN,
				Animations.ANIMATION_RANDOM_HEAD_POOL, Animations.ANIMATION_RANDOM}) {
			for (int i : group) {
				numbers.add(i);
			}
		}
		for (int i : numbers) {
			assertTrue("animation " + i, i >= 0 && i < size);
		}
		// ANIMATION_RANDOM_HEAD falls outside the pool, so FrameAnimationTest uses it as the
		// animation that has no frames.
		assertFalse(Animations.ANIMATION_RANDOM_HEAD < size);
	}

	@Test
	public void kindsAcceptExactlyTheirNumbers() {
		List<List<String>> pool = pool();
		// Runs from -1 to size inclusive, so both out-of-range neighbours must be rejected by
		// every predicate.
		for (int i = -1; i <= pool.size(); i++) {
			assertEquals("wait " + i, i == 0, Animations.isWaitAnimation(i));
			assertEquals("talk " + i, i == 1, Animations.isTalkAnimation(i));
			assertEquals("listen " + i, i == 2, Animations.isListenAnimation(i));
			boolean piano = i >= 3 && i <= 16;
			assertEquals("piano " + i, piano, Animations.isPianoAnimation(i));
			if (piano) {
				// The three frames per piano animation are what FrameAnimationTest's three-slide
				// passes for animations 3 to 8 expect.
				assertEquals("piano " + i, 3, pool.get(i).size());
			}
		}
	}
}
