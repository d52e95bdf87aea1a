/*
 * Shows a connection indicator whose icon is chosen by the integer signal: -1000 selects the
 * disconnect icon, 0 the connected icon, and any positive value a frame-animated connecting icon.
 * The first setSignal call posts init, which hides every icon, caches the battery bar's margins
 * and starts three runnables. Each runnable checks signal once a second and fades the view into
 * its own state. setBattery and setCanShowBattery post changes to the battery frame, where a lower
 * level gives the inner bar a larger top margin. removeThread stops the frame animation and the
 * three loops.
 */
package com.pelrinex.wavebrain.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.utils.Utils;
import com.pelrinex.wavebrain.R;

/**
 * 信号显示
 */
@SuppressLint("NewApi")
@TargetApi(11)
public class SignalView extends LinearLayout {

	private LinearLayout rlSignal;
	private TextView textView;
	private ImageView ivCon = null;
	private ImageView ivDisconnect = null;
	private ImageView ivConed = null;
	private AnimationDrawable animationDrawable;
	private ImageView ivSignal;
	/**
	 * Width of the text label, measured in init after layout and used as the distance rlSignal
	 * slides.
	 */
	private float textWidth = 0;
	@SuppressLint("NewApi")
	private AnimatorSet bouncer = new AnimatorSet();
	private AnimatorSet back = new AnimatorSet();
	/**
	 * State read by the three loops on every tick, so setting it directly also switches the icon
	 * within about a second.
	 */
	public int signal;
	/**
	 * Counts consecutive conAnim ticks starting at 1, so the text slide runs on the third tick
	 * (wordShow 1, 2, 3) and not again until conedAnim or disconAnim resets it to 1.
	 */
	public int wordShow = 1;
	/**
	 * Number of setSignal calls, so init is posted only on the first call.
	 */
	private int incount = 0;
	/**
	 * Handlers created with no looper bind to the thread that builds the view, so each loop and
	 * its removal in removeThread run on that thread.
	 */
	private final Handler disconHandler = new Handler();
	private final Handler conHandler = new Handler();
	private final Handler conedHandler = new Handler();
	
	
	private View fl_battery;
	/**
	 * Cached on the first setBattery that shows the bar, then reused for every later update.
	 */
	private FrameLayout.LayoutParams layoutParams;
	private View batterySize;
	/**
	 * Layout margins as inflated, captured in init, so each battery update starts from the same
	 * base instead of stacking offsets.
	 */
	private int batteryTopMargin;
	private int batteryBottomMargin;
	private int batteryLeftMargin;
	private int batteryRightMargin;
	/**
	 * Full bar height in pixels, 15dp converted in init.
	 */
	private int batteryHeight;
	/**
	 * When false, a battery level of 0 hides the battery frame instead of drawing an empty bar.
	 */
	private boolean canShowBattery;

	public SignalView(Context context) {
		super(context);
	}

	/**
	 * Inflates view_signal into this layout and binds the child views; the one-argument
	 * constructor does neither, so its children stay null.
	 */
	public SignalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_signal, this, true);
		initView();
	}

	public void initView() {
		textView = findViewById(R.id.tvDiscon);
		ivSignal = findViewById(R.id.ivSignal);
		ivCon = findViewById(R.id.ivCon);
		ivConed = findViewById(R.id.ivConed);
		rlSignal = findViewById(R.id.rl);
		fl_battery = findViewById(R.id.fl_battery);
		batterySize = findViewById(R.id.batterySize);
		ivDisconnect = findViewById(R.id.ivDisconnect);
	}

	public void init() {
		ivConed.setVisibility(View.INVISIBLE);
		ivCon.setVisibility(View.INVISIBLE);
		ivDisconnect.setVisibility(View.INVISIBLE);
		fl_battery.setVisibility(View.GONE);
		// Read before any setBattery call changes them, so these are the inflated margins.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) batterySize.getLayoutParams();
		batteryTopMargin = layoutParams.topMargin;
		batteryBottomMargin = layoutParams.bottomMargin;
		batteryLeftMargin = layoutParams.leftMargin;
		batteryRightMargin = layoutParams.rightMargin;
		batteryHeight = (int) Utils.convertDpToPixel(15);
		// ivCon must hold an AnimationDrawable, or this cast throws.
		animationDrawable = (AnimationDrawable) ivCon.getDrawable();
		// Posted so the label has been laid out and has a real width; it is then hidden, and the
		// width stays available for the slide in conAnim.
		textView.post(new Runnable() {

			@Override
			public void run() {
				textWidth = textView.getWidth();
				textView.setVisibility(View.GONE);
			}
		});

		// Sets the starting icon right away without a fade; the loops take over from the next
		// tick.
		if (signal == -1000) {
			ivDisconnect.setVisibility(View.VISIBLE);
			fl_battery.setVisibility(View.GONE);
		}
		if (signal == 0) {
			ivConed.setVisibility(View.VISIBLE);
		}
		if (signal > 0) {
			ivCon.setVisibility(View.VISIBLE);
			ivCon.setBackgroundResource(R.drawable.connect_frame);
			animationDrawable.start();
			fl_battery.setVisibility(View.GONE);
		}
		// Each runnable re-posts itself every 1000 ms whatever the signal, so all three keep
		// running until removeThread.
		disconHandler.post(disconThread);
		conHandler.post(conThread);
		conedHandler.post(conedThread);
	}

	Runnable disconThread = new Runnable() {

		@Override
		public void run() {
			if (signal == -1000) {
				disconAnim();
			}
			disconHandler.postDelayed(disconThread, 1000);
		}
	};

	Runnable conThread = new Runnable() {

		@Override
		public void run() {
			if (signal > 0) {
				conAnim();
			}
			conHandler.postDelayed(conThread, 1000);
		}
	};

	Runnable conedThread = new Runnable() {

		@Override
		public void run() {
			if (signal == 0) {
				conedAnim();
			}
			conedHandler.postDelayed(conedThread, 1000);
		}
	};

	PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat(
			View.ALPHA, 1f, 0f);

	/**
	 * Fades out the connected and disconnect icons over 1000 ms and marks each INVISIBLE only when
	 * its fade ends. The check at the bottom therefore still sees them VISIBLE on this same tick
	 * and shows the connecting animation at once.
	 */
	private void conAnim() {

		if (ivConed.getVisibility() == View.VISIBLE) {
			PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(
					View.ALPHA, 1f, 0f);
			Animator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(
					ivConed, alphaHolder);
			alphaAnimator.setDuration(1000);
			alphaAnimator.start();
			alphaAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator arg0) {

				}

				@Override
				public void onAnimationRepeat(Animator arg0) {

				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					ivConed.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationCancel(Animator arg0) {

				}
			});
		}

		if (ivDisconnect.getVisibility() == View.VISIBLE) {
			PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(
					View.ALPHA, 1f, 0f);
			Animator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(
					ivDisconnect, alphaHolder);
			alphaAnimator.setDuration(1000);
			alphaAnimator.start();
			alphaAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator arg0) {

				}

				@Override
				public void onAnimationRepeat(Animator arg0) {

				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					ivDisconnect.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationCancel(Animator arg0) {

				}
			});
		}

		if (ivDisconnect.getVisibility() == View.VISIBLE
				|| ivConed.getVisibility() == View.VISIBLE) {
			ivCon.setVisibility(View.VISIBLE);
			ivCon.setBackgroundResource(R.drawable.connect_frame);
			animationDrawable.start();
		}

		if (wordShow == 3) {

			// rlSignal starts textWidth to the right and slides to 0 over 3 s while the label
			// shows. After a 6 s delay, back slides it out to textWidth over 3 s. With textWidth
			// 120 px, it moves from 120 to 0 during seconds 0–3, holds, then moves back to 120
			// during seconds 6–9.
			PropertyValuesHolder transInHolder = PropertyValuesHolder.ofFloat(
					View.TRANSLATION_X, 0, -textWidth);
			PropertyValuesHolder transGoneHolder = PropertyValuesHolder
					.ofFloat(View.TRANSLATION_X, textWidth, 0);
			Animator transformAnimator = ObjectAnimator.ofPropertyValuesHolder(
					rlSignal, transGoneHolder);
			transformAnimator.setDuration(3000);
			bouncer = new AnimatorSet();
			textView.setVisibility(View.VISIBLE);
			bouncer.play(transformAnimator);
			bouncer.start();

			transGoneHolder = PropertyValuesHolder.ofFloat(
					View.TRANSLATION_X, -textWidth, 0);
			transInHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
					0, textWidth);
			transformAnimator = ObjectAnimator.ofPropertyValuesHolder(rlSignal,
					transInHolder);
			back = new AnimatorSet();
			back.setStartDelay(6000);
			back.setDuration(3000);
			back.play(transformAnimator);
			back.start();

		}

		// Keeps counting past 3, so the slide is not repeated while the signal stays positive.
		wordShow++;
	}

	/**
	 * Stops the frame animation and hides ivCon. It fades out the disconnect icon quickly (100 ms)
	 * and fades in the connected icon only if it is INVISIBLE, so later ticks in the same state do
	 * nothing visible.
	 */
	private void conedAnim() {

		animationDrawable.stop();
		ivCon.setVisibility(View.INVISIBLE);

		if (ivDisconnect.getVisibility() == View.VISIBLE) {
			PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(
					View.ALPHA, 1f, 0f);
			Animator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(
					ivDisconnect, alphaHolder);
			alphaAnimator.setDuration(100);
			alphaAnimator.start();
			alphaAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator arg0) {

				}

				@Override
				public void onAnimationRepeat(Animator arg0) {

				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					ivDisconnect.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationCancel(Animator arg0) {

				}
			});
		}

		if (ivConed.getVisibility() == View.INVISIBLE) {
			ivConed.setVisibility(View.VISIBLE);
			PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(
					View.ALPHA, 0f, 1f);
			Animator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(
					ivConed, alphaHolder);
			alphaAnimator.setDuration(1000);
			alphaAnimator.start();
		}
		wordShow = 1;
	}

	/**
	 * Mirror of conedAnim. It fades out the connected icon and fades in the disconnect icon once,
	 * when that icon is INVISIBLE, then resets the slide counter.
	 */
	private void disconAnim() {

		animationDrawable.stop();
		ivCon.setVisibility(View.INVISIBLE);

		if (ivConed.getVisibility() == View.VISIBLE) {
			PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(
					View.ALPHA, 1f, 0f);
			Animator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(
					ivConed, alphaHolder);
			alphaAnimator.setDuration(1000);
			alphaAnimator.start();
			alphaAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator arg0) {

				}

				@Override
				public void onAnimationRepeat(Animator arg0) {

				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					ivConed.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationCancel(Animator arg0) {

				}
			});
		}

		if (ivDisconnect.getVisibility() == View.INVISIBLE) {
			ivDisconnect.setVisibility(View.VISIBLE);
			PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(
					View.ALPHA, 0f, 1f);
			Animator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(
					ivDisconnect, alphaHolder);
			alphaAnimator.setDuration(1000);
			alphaAnimator.start();
		}
		wordShow = 1;
	}

	public void removeThread() {
		// animationDrawable stays null until init has run, so the stop is guarded and any error it
		// throws is ignored.
		try {
			animationDrawable.stop();
		} catch (Throwable e) {
		}

		disconHandler.removeCallbacks(disconThread);
		conHandler.removeCallbacks(conThread);
		conedHandler.removeCallbacks(conedThread);

	}
	

	/**
	 * Later calls only store the value; the running loops pick up the change within a second. A
	 * value of -1000 also turns off showing the battery.
	 */
	public void setSignal(int signal) {
		this.signal = signal;
		if(signal == (-1000)){
			setCanShowBattery(false);
		}
		if (incount == 0) {
			post(new Runnable() {
				@Override
				public void run() {
					init();
				}
			});
		}
		incount++;
	}
	
	public void setBattery(final int batteryLevel) {
			post(new Runnable() {
				@Override
				public void run() {
					// A level of 0 hides the frame only while showing the battery is off.
					// Otherwise the bar is shown and its top margin grows with the missing charge.
					if(batteryLevel==0&&!canShowBattery){
						fl_battery.setVisibility(View.GONE);
					}else{
						//只显示电量
						fl_battery.setVisibility(View.VISIBLE);
						if(SignalView.this.layoutParams==null){
							layoutParams = (FrameLayout.LayoutParams) SignalView.this.batterySize.getLayoutParams();
						}
						// Example: with batteryHeight 45 px and level 60, the top margin is base +
						// 45 × 40 × 0.01 = base + 18. Level 100 keeps the base, and level 0 gives
						// base + 45.
						int topMargin= (int) (batteryTopMargin+batteryHeight*(100-batteryLevel)*0.01f);
						layoutParams.setMargins(batteryLeftMargin, topMargin, batteryRightMargin, batteryBottomMargin);
						SignalView.this.batterySize.setLayoutParams(layoutParams);
					}
				}
			});
	}
	
	/**
	 * Stores the flag at once, for setBattery, but changes visibility only on the posted run.
	 */
	public void setCanShowBattery(final boolean canShowBattery){
		this.canShowBattery=canShowBattery;
		post(new Runnable() {
			
			@Override
			public void run() {
				if(canShowBattery){
					fl_battery.setVisibility(View.VISIBLE);
				}else{
					fl_battery.setVisibility(View.GONE);
				}
			}
		});
	}
	
	
}
