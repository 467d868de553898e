package com.selvoro.talking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.selvoro.talking.oliviaostrich.premium.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Displays an animation using several frames
 * Tip: Use a low resolution image for the animation
 \**************************************************************************/
public class FrameAnimation {
	/** Main folder for animations ('anims' folder at asset root) */
	private static final String MAIN_FOLDER = "anims";

	/**
	 * When true, the main folder is also listed from the assets, and the pool is logged as source
	 * lines that can be pasted into Animations.dumpAnimsMain().
	 */
	private static boolean DUMP = false;

	/** Frame base */
	public static final int FRAME_BASE = 30;

	// Settings
	/** One time animation */
	public static final int ONE_TIME = 1;
	/** Loop animation indefinitely */
	public static final int LOOP = -1;
	/** Pong-ping animation */
	public static final int PINGPONG = -2;
	/** Reverse animation */
	public static final int REVERSE = -3;

	private ArrayList<List<String>> imagePool = new ArrayList<List<String>>();
	// Timer
	private Timer timer;
	// Handler
	private final Handler handler = new Handler();
	// Parent activity
	private Activity activity;
	// Current animation playing (-1 if no animation playing)
	private int animationPlaying = Animations.NO_ANIMATION;
	// Image view
	private ImageView imageView;
	// Path
	private String path = "";
	// Resource loaded
	private boolean resourceLoaded = false;

	private Context context;
	private BitmapFactory.Options bitmapFactoryOptions;

	// On Resource Load Listener
	private OnFrameAnimationListener onFrameAnimationListener;

	/** Constructor
	 @param Activity  Parent activity
	 @param ImageView Image view
	 @param String    Animation path (relative to assets/anims)
	 */
	public FrameAnimation(Activity activity, ImageView imageView, String path) {

		this.activity = activity;
		this.imageView = imageView;

		// For example "main/" becomes "anims/main/" and then "anims/main"; only one trailing
		// separator is removed.
		this.path = MAIN_FOLDER + File.separator + path;
		if (this.path.endsWith(File.separator)) {
			this.path = this.path.substring(0, this.path.length() - 1);
		}
		context = imageView.getContext();

		bitmapFactoryOptions = new BitmapFactory.Options();
		// Frames keep their asset pixel size, and RGB_565 halves memory per pixel but drops alpha,
		// so transparent areas are not kept.
		bitmapFactoryOptions.inScaled = false;
		bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	/**
	 * Loads resources.
	 */
	public void loadResource() {
		// Set before listing, so a later call returns at once even if this listing fails partway.
		if (!resourceLoaded) {
			resourceLoaded = true;

			// The main folder uses a prebuilt list instead of listing the assets.
			// With DUMP set, the listed content is logged in source code form to build that list.
			if (!path.equals(MAIN_FOLDER + "/main") || DUMP) {
				List<String> folders = null;
				try {
					folders = Arrays.asList(context.getAssets().list(path));
				} catch (IOException ignore) {}
				// Subfolder names must parse as integers or valueOf throws NumberFormatException;
				// numeric order puts "10" after "9", and a folder's pool index equals its number
				// only if the folders run 0, 1, 2... without gaps.
				Collections.sort(folders, new Comparator<String>() {
					@Override public int compare(String lhs, String rhs) {
						return Integer.valueOf(lhs).compareTo(Integer.valueOf(rhs));
					}
				});

				for (String folder : folders) {
					try {
						// Frame names keep the order list() returns; they are not sorted here.
						imagePool.add(Arrays.asList(context.getAssets().list(path + File.separator + folder)));
					} catch (IOException ignore) {}
				}

				if (DUMP) {
					for (List<String> frames : imagePool) {
						StringBuilder sb = new StringBuilder();
						sb.append("imagePool.add(Arrays.asList(new String[]{");
						for (Iterator<String> it = frames.iterator(); it.hasNext(); ) {
							String frame = it.next();
							if (it.hasNext()) {
								sb.append("\"" + frame + "\",");
							} else {
								sb.append("\"" + frame + "\"");
							}
						}
						sb.append("}));");
						Log.v("test", sb.toString());
					}
				}
			} else {
				Animations.dumpAnimsMain(imagePool);
			}
		}
	}

	/** Loads resources in background */
	public void loadResourceBackground() {
		if (!resourceLoaded) {
			// Shown on the calling thread, which therefore has to be the UI thread.
			final ProgressDialog progressDialog = ProgressDialog.show(context, "", context.getString(R.string.frameanimation_loading));

			new Thread(new Runnable() {
				@Override
				public void run() {

					// Load resources
					loadResource();

					// Call listener
					if (!activity.isFinishing()) {

						// The handler belongs to the thread that built this object, so the dialog
						// is cancelled and the listener called there, not on the loader thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressDialog.cancel();
								if (onFrameAnimationListener != null) {
									onFrameAnimationListener.onResourceLoaded();
								}
							}
						});
					}
				}
			}).start();
		} else {
			// Call listener
			if (!activity.isFinishing() && onFrameAnimationListener != null) {
				// Already loaded: the listener runs synchronously on the caller's thread.
				onFrameAnimationListener.onResourceLoaded();
			}
		}
	}

	/** Plays the animation
	 @param int Animation number
	 @param int Number of repetitions (LOOP, PINGPONG or REVERSE for the special modes) */
	public void play(final int animation, final int repeats) {

		final int sizeAnimation;

		// If animation does not exist or no repetition is asked, finish
		if (animation >= imagePool.size() || repeats == 0) {
			if (!activity.isFinishing() && onFrameAnimationListener != null) {
				onFrameAnimationListener.onAnimationFinish(animation);
			}
			return;
		} else {
			sizeAnimation = imagePool.get(animation).size();
		}

		// Entry 0 is the forward order and entry 1 the reversed one, e.g. [f0,f1,f2] and
		// [f2,f1,f0]; sort picks between them.
		final ArrayList<ArrayList<String>> animationPool = new ArrayList<ArrayList<String>>();
		ArrayList<String> forwardFrames = new ArrayList<String>(sizeAnimation);
		ArrayList<String> reversedFrames = new ArrayList<String>(sizeAnimation);

		for (String frame : imagePool.get(animation)) {
			forwardFrames.add(frame);
			reversedFrames.add(frame);
		}

		animationPool.add(forwardFrames);
		Collections.reverse(reversedFrames);
		animationPool.add(reversedFrames);

		// Stop animation
		stop();

		animationPlaying = animation;

		// Play animation (from new thread)
		timer = new Timer();
		// The first tick runs immediately, then every 100 ms; each tick only posts work, so
		// decoding and drawing happen on the handler's thread.
		timer.schedule(new TimerTask() {

			private int sort = 0;
			private int framePosition = 0;
			// Counts passes, starting at 1. With repeats 3, passes 1 and 2 restart, and pass 3
			// finishes because 3 > 3 is false. LOOP restarts without counting, PINGPONG
			// alternates, and REVERSE, being negative, finishes after one reversed pass.
			private int counter = 1;

			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {

						// -1 marks a finished animation; later ticks draw nothing, but the timer
						// runs until stop().
						if (framePosition > -1) {
							if (repeats == REVERSE) {
								sort = 1;
							}
							try {
								InputStream is = context.getAssets().open(path + File.separator + animation + File.separator + animationPool.get(sort).get(framePosition));
								imageView.setImageBitmap(BitmapFactory.decodeStream(is, null, bitmapFactoryOptions));
								is.close();
							} catch (IOException ignore) {}

							// Call listener
							if (!activity.isFinishing() && onFrameAnimationListener != null) {
								// The index is within the current order, so in a reversed pass
								// frame 0 is the last file.
								onFrameAnimationListener.onSlide(framePosition);
							}

							// Increment frame position
							framePosition++;

							// End of frames
							if (framePosition >= sizeAnimation) {

								// Infinite loop or not enough animations played
								if (repeats == LOOP || (repeats > counter)) {

									framePosition = 0;

									// If not loop mode
									if (repeats != LOOP) {
										counter++;
									}
								}
								// If reverse
								else if (repeats == PINGPONG) {
									// With three frames the sequence runs f0 f1 f2 f1 f0 f1 f2...;
									// this branch never reaches onAnimationFinish.
									framePosition = 1; // Skip first frame (already shown)
									sort = ((sort == 0) ? 1 : 0);
								} else {
									framePosition = -1;

									// Call listener
									if (!activity.isFinishing() && onFrameAnimationListener != null) {
										onFrameAnimationListener.onAnimationFinish(animation);
									}
								}
							}
						}
					}
				});
			}
		}, 0, Animations.ANIMATION_INTERVAL);
	}

	/** Stops the animation */
	public void stop() {
		if (timer != null) {
			// cancel() does not remove runnables already posted to the handler, so one more frame
			// can still be drawn after stopping.
			timer.cancel();
			timer = null;
		}
		animationPlaying = Animations.NO_ANIMATION;
		System.gc();
	}

	/** Gets the current animation playing
	 @return int Animation number (-1 if no animation playing)
	 */
	public int currentAnimation() {
		return animationPlaying;
	}

	/** Sets the image view visibility
	 @param int Visibility type (View.VISIBLE, View.INVISIBLE or View.GONE)
	 */
	public void setVisibility(int visibility) {
		imageView.setVisibility(visibility);
	}

	/** Sets the image view scale type
	 @param ScaleType Image view scale type
	 */
	public void setScaleType(ImageView.ScaleType scaleType) {
		imageView.setScaleType(scaleType);
	}

	/** Set the listener
	 @param OnFrameAnimationListener Frame animation listener
	 */
	public void setOnFrameAnimationListener(final OnFrameAnimationListener onFrameAnimationListener) {
		this.onFrameAnimationListener = onFrameAnimationListener;
	}

	/////////////////////////////////////////////////////////////////////////////
	// INTERFACE
	/////////////////////////////////////////////////////////////////////////////

	/** Frame animation listener */
	public interface OnFrameAnimationListener {

		/** Called when animation is finished */
		public void onAnimationFinish(int animation);

		/** Called when an animation slides
		 @param int Frame
		 */
		public void onSlide(int frame);

		/** Called when resources are loaded */
		public void onResourceLoaded();
	}
}
