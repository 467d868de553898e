/*
 * Shows the main animation folder in the layout's image view. onCreate wraps that view in a
 * FrameAnimation, registers itself as listener and starts a background load; the load's
 * onResourceLoaded callback then plays the animation the intent names, a single time. onDestroy
 * stops the animation.
 */
package com.selvoro.talking;

import android.app.Activity;
import android.os.Bundle;

import com.selvoro.talking.oliviaostrich.premium.R;

/**
 * Launcher: loads the main animations, then plays once the one that the intent asks for
 * (EXTRA_ANIMATION), the start animation by default.
 */
public class MainActivity extends Activity implements FrameAnimation.OnFrameAnimationListener {
	private FrameAnimation frameAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		frameAnimation = new FrameAnimation(this, findViewById(R.id.animation), "main/");
		// The listener is set before loading starts, because the load reports through
		// onResourceLoaded, and that report can come at once when frames are already in memory.
		frameAnimation.setOnFrameAnimationListener(this);
		frameAnimation.loadResourceBackground();
	}

	@Override
	protected void onDestroy() {
		// The animation's Timer runs until stop()
		frameAnimation.stop();
		super.onDestroy();
	}

	@Override
	public void onResourceLoaded() {
		frameAnimation.play(getIntent().getIntExtra(Animations.EXTRA_ANIMATION, Animations.ANIMATION_START), FrameAnimation.ONE_TIME);
	}

	@Override
	public void onSlide(int frame) {
	}

	@Override
	public void onAnimationFinish(int animation) {
	}
}
