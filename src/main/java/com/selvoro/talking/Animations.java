/*
 * Supplies the animation numbers and a prebuilt table of frame file names for the main animation
 * folder, so FrameAnimation need not list assets there. FrameAnimation.loadResource calls
 * dumpAnimsMain when its path is anims/main and DUMP is off. FrameAnimation.play then uses the
 * animation number both as the index into that table and as the asset subfolder name, opening
 * anims/main/<number>/<frame>. The numeric constants pick entries of that table, the int arrays
 * group them, and the small predicates classify a number, so the table order and these constants
 * must stay in step.
 */
package com.selvoro.talking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Animations {

	/**
	 * Fills the pool with the frame file names of the main animations folder,
	 * so the folder does not have to be listed at runtime.
	 *
	 * @param imagePool pool receiving one list of frame file names per animation
	 */
	static void dumpAnimsMain(ArrayList<List<String>> imagePool) {
		// Each add appends one animation, so the call order sets its number: this first list
		// becomes index 0 (ANIMATION_WAIT) with 21 frames, the next becomes index 1, and so on up
		// to index 26. Inserting or removing a call shifts every later number.
		imagePool.add(Arrays.asList("a0_00.png", "a0_01.png", "a0_02.png", "a0_03.png", "a0_04.png",
				"a0_05.png", "a0_06.png", "a0_07.png", "a0_08.png", "a0_09.png", "a0_10.png",
				"a0_11.png", "a0_12.png", "a0_13.png", "a0_14.png", "a0_15.png", "a0_16.png",
				"a0_17.png", "a0_18.png", "a0_19.png", "a0_20.png"));
		imagePool.add(Arrays.asList("a1_00.png", "a1_01.png", "a1_02.png", "a1_03.png", "a1_04.png",
				"a1_05.png", "a1_06.png", "a1_07.png", "a1_08.png", "a1_09.png", "a1_10.png"));
		// Index 2 has a single frame, so each pass ends after one tick: with repeats ONE_TIME,
		// play shows frame 0, framePosition reaches 1, which equals the size, and
		// onAnimationFinish follows.
		imagePool.add(Arrays.asList("a2_0.png"));
		// Indexes 3 to 16 each hold three frames; isPianoAnimation accepts exactly this range.
		imagePool.add(Arrays.asList("a3_0.png", "a3_1.png", "a3_2.png"));
		imagePool.add(Arrays.asList("a4_0.png", "a4_1.png", "a4_2.png"));
		imagePool.add(Arrays.asList("a5_0.png", "a5_1.png", "a5_2.png"));
		imagePool.add(Arrays.asList("a6_0.png", "a6_1.png", "a6_2.png"));
		imagePool.add(Arrays.asList("a7_0.png", "a7_1.png", "a7_2.png"));
		imagePool.add(Arrays.asList("a8_0.png", "a8_1.png", "a8_2.png"));
		imagePool.add(Arrays.asList("a9_0.png", "a9_1.png", "a9_2.png"));
		imagePool.add(Arrays.asList("a10_0.png", "a10_1.png", "a10_2.png"));
		imagePool.add(Arrays.asList("a11_0.png", "a11_1.png", "a11_2.png"));
		imagePool.add(Arrays.asList("a12_0.png", "a12_1.png", "a12_2.png"));
		imagePool.add(Arrays.asList("a13_0.png", "a13_1.png", "a13_2.png"));
		imagePool.add(Arrays.asList("a14_0.png", "a14_1.png", "a14_2.png"));
		imagePool.add(Arrays.asList("a15_0.png", "a15_1.png", "a15_2.png"));
		imagePool.add(Arrays.asList("a16_0.png", "a16_1.png", "a16_2.png"));
		imagePool.add(Arrays.asList("a17_00.png", "a17_01.png", "a17_02.png", "a17_03.png", "a17_04.png",
				"a17_05.png", "a17_06.png", "a17_07.png", "a17_08.png", "a17_09.png", "a17_10.png",
				"a17_11.png", "a17_12.png", "a17_13.png", "a17_14.png", "a17_15.png", "a17_16.png",
				"a17_17.png", "a17_18.png", "a17_19.png", "a17_20.png"));
		imagePool.add(Arrays.asList("a18_00.png", "a18_01.png", "a18_02.png", "a18_03.png", "a18_04.png",
				"a18_05.png", "a18_06.png", "a18_07.png", "a18_08.png", "a18_09.png", "a18_10.png",
				"a18_11.png", "a18_12.png", "a18_13.png", "a18_14.png", "a18_15.png", "a18_16.png",
				"a18_17.png", "a18_18.png", "a18_19.png", "a18_20.png"));
		imagePool.add(Arrays.asList("a19_00.png", "a19_01.png", "a19_02.png", "a19_03.png", "a19_04.png",
				"a19_05.png", "a19_06.png", "a19_07.png", "a19_08.png", "a19_09.png", "a19_10.png",
				"a19_11.png", "a19_12.png", "a19_13.png", "a19_14.png", "a19_15.png", "a19_16.png",
				"a19_17.png", "a19_18.png", "a19_19.png", "a19_20.png"));
		// This is the longest entry, with 74 frames (00 to 73), so one pass at ANIMATION_INTERVAL
		// takes 74 × 100 ms = 7.4 s.
		imagePool.add(Arrays.asList("a20_00.png", "a20_01.png", "a20_02.png", "a20_03.png", "a20_04.png",
				"a20_05.png", "a20_06.png", "a20_07.png", "a20_08.png", "a20_09.png", "a20_10.png",
				"a20_11.png", "a20_12.png", "a20_13.png", "a20_14.png", "a20_15.png", "a20_16.png",
				"a20_17.png", "a20_18.png", "a20_19.png", "a20_20.png", "a20_21.png", "a20_22.png",
				"a20_23.png", "a20_24.png", "a20_25.png", "a20_26.png", "a20_27.png", "a20_28.png",
				"a20_29.png", "a20_30.png", "a20_31.png", "a20_32.png", "a20_33.png", "a20_34.png",
				"a20_35.png", "a20_36.png", "a20_37.png", "a20_38.png", "a20_39.png", "a20_40.png",
				"a20_41.png", "a20_42.png", "a20_43.png", "a20_44.png", "a20_45.png", "a20_46.png",
				"a20_47.png", "a20_48.png", "a20_49.png", "a20_50.png", "a20_51.png", "a20_52.png",
				"a20_53.png", "a20_54.png", "a20_55.png", "a20_56.png", "a20_57.png", "a20_58.png",
				"a20_59.png", "a20_60.png", "a20_61.png", "a20_62.png", "a20_63.png", "a20_64.png",
				"a20_65.png", "a20_66.png", "a20_67.png", "a20_68.png", "a20_69.png", "a20_70.png",
				"a20_71.png", "a20_72.png", "a20_73.png"));
		imagePool.add(Arrays.asList("a21_00.png", "a21_01.png", "a21_02.png", "a21_03.png", "a21_04.png",
				"a21_05.png", "a21_06.png", "a21_07.png", "a21_08.png", "a21_09.png", "a21_10.png"));
		imagePool.add(Arrays.asList("a22_00.png", "a22_01.png", "a22_02.png", "a22_03.png", "a22_04.png",
				"a22_05.png", "a22_06.png", "a22_07.png", "a22_08.png", "a22_09.png", "a22_10.png",
				"a22_11.png", "a22_12.png", "a22_13.png", "a22_14.png", "a22_15.png", "a22_16.png",
				"a22_17.png", "a22_18.png", "a22_19.png", "a22_20.png", "a22_21.png", "a22_22.png",
				"a22_23.png", "a22_24.png", "a22_25.png", "a22_26.png", "a22_27.png", "a22_28.png",
				"a22_29.png", "a22_30.png", "a22_31.png", "a22_32.png", "a22_33.png", "a22_34.png",
				"a22_35.png", "a22_36.png", "a22_37.png", "a22_38.png", "a22_39.png", "a22_40.png"));
		imagePool.add(Arrays.asList("a23_00.png", "a23_01.png", "a23_02.png", "a23_03.png", "a23_04.png",
				"a23_05.png", "a23_06.png", "a23_07.png", "a23_08.png", "a23_09.png", "a23_10.png",
				"a23_11.png", "a23_12.png", "a23_13.png", "a23_14.png", "a23_15.png", "a23_16.png",
				"a23_17.png", "a23_18.png", "a23_19.png"));
		imagePool.add(Arrays.asList("a24_00.png", "a24_01.png", "a24_02.png", "a24_03.png", "a24_04.png",
				"a24_05.png", "a24_06.png", "a24_07.png", "a24_08.png", "a24_09.png", "a24_10.png",
				"a24_11.png", "a24_12.png", "a24_13.png", "a24_14.png", "a24_15.png", "a24_16.png",
				"a24_17.png", "a24_18.png", "a24_19.png", "a24_20.png"));
		imagePool.add(Arrays.asList("a25_00.png", "a25_01.png", "a25_02.png", "a25_03.png", "a25_04.png",
				"a25_05.png", "a25_06.png", "a25_07.png", "a25_08.png", "a25_09.png", "a25_10.png",
				"a25_11.png", "a25_12.png", "a25_13.png", "a25_14.png", "a25_15.png", "a25_16.png",
				"a25_17.png", "a25_18.png", "a25_19.png", "a25_20.png", "a25_21.png", "a25_22.png",
				"a25_23.png", "a25_24.png", "a25_25.png", "a25_26.png", "a25_27.png", "a25_28.png",
				"a25_29.png", "a25_30.png", "a25_31.png", "a25_32.png", "a25_33.png", "a25_34.png",
				"a25_35.png", "a25_36.png", "a25_37.png", "a25_38.png", "a25_39.png", "a25_40.png"));
		// This is the last entry, index 26 (ANIMATION_MUSIC_LISTEN), so the table holds 27 entries
		// and play finishes at once for any number of 27 or more.
		imagePool.add(Arrays.asList("a26_00.png", "a26_01.png", "a26_02.png", "a26_03.png", "a26_04.png",
				"a26_05.png", "a26_06.png", "a26_07.png", "a26_08.png", "a26_09.png", "a26_10.png",
				"a26_11.png", "a26_12.png", "a26_13.png", "a26_14.png", "a26_15.png", "a26_16.png",
				"a26_17.png", "a26_18.png", "a26_19.png", "a26_20.png"));
	}

	/**
	 * Matches the prefix of every frame file name in the table above.
	 */
	public static final String ANIMATION_ID = "a";

	/**
	 * The constants below are indexes into the table built by dumpAnimsMain; each must stay below
	 * 27 for play to show frames.
	 */
	public static final int ANIMATION_WAIT = 0;
	public static final int ANIMATION_PIANO_START = 3;
	public static final int ANIMATION_ASS_SHAKING = 17;
	public static final int ANIMATION_BALLET = 18;
	public static final int ANIMATION_KISS = 19;
	public static final int ANIMATION_JEWELRY = 20;
	public static final int ANIMATION_START = 21;
	public static final int ANIMATION_AEROBIC = 22;
	public static final int ANIMATION_SAY_NO = 23;
	public static final int ANIMATION_SLEEP = 24;
	public static final int ANIMATION_FLY = 25;
	public static final int ANIMATION_MUSIC_LISTEN = 26;

	/**
	 * Lies outside the 27-entry table, so passing it straight to play takes the early path, which
	 * only calls onAnimationFinish.
	 */
	public static final int ANIMATION_RANDOM_HEAD = 99;
	/**
	 * Arrays let one category hold several animation numbers; isTalkAnimation and
	 * isListenAnimation scan them, so adding a number here is enough for the check to accept it.
	 */
	public static final int[] ANIMATION_TALK = new int[]{1};
	public static final int[] ANIMATION_LISTEN = new int[]{2};
	/**
	 * Both arrays reuse the named constants, so they follow any renumbering of those constants.
	 */
	public static final int[] ANIMATION_RANDOM_HEAD_POOL = new int[]{ANIMATION_SAY_NO, ANIMATION_KISS};
	public static final int[] ANIMATION_RANDOM = new int[]{ANIMATION_SAY_NO, ANIMATION_KISS, ANIMATION_ASS_SHAKING, ANIMATION_FLY};

	/**
	 * ANIMATION_WAIT_SHORT is the same number as ANIMATION_START, 21, which has 11 frames.
	 */
	public static final int ANIMATION_WAIT_SHORT = ANIMATION_START;

	/**
	 * Time between two frames of a FrameAnimation.
	 */
	public static final int ANIMATION_INTERVAL = 100; // ms

	/**
	 * Kept by FrameAnimation in animationPlaying and returned from currentAnimation() when idle.
	 */
	public static final int NO_ANIMATION = -1;

	public static final String EXTRA_ANIMATION = "Animation";

	/**
	 * Only index 0 counts, so ANIMATION_WAIT_SHORT (21) returns false.
	 */
	static boolean isWaitAnimation(int animation) {
		return animation == ANIMATION_WAIT;
	}

	/**
	 * Scans ANIMATION_LISTEN in order and returns false for NO_ANIMATION (-1) or for any number
	 * not listed; with the single entry 2, only 2 gives true.
	 */
	static boolean isListenAnimation(int animation) {
		boolean found = false;
		for (int i : ANIMATION_LISTEN) {
			if (i == animation) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Uses the same scan over ANIMATION_TALK, so only 1 returns true.
	 */
	static boolean isTalkAnimation(int animation) {
		boolean found = false;
		for (int i : ANIMATION_TALK) {
			if (i == animation) {
				found = true;
				break;
			}
		}
		return found;
	}

	// Piano animations are numbered 3 to 16
	static boolean isPianoAnimation(int animation) {
		// Both bounds are inclusive: 3 and 16 give true, while 17 (ANIMATION_ASS_SHAKING) gives
		// false. The upper bound is a literal rather than a constant, so it must be edited by hand
		// if the piano entries change.
		return animation >= ANIMATION_PIANO_START && animation <= 16;
	}
}
