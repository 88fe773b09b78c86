/*
 * Custom View base class that draws an icon on a small grid, keeps one cached bitmap per integer
 * state and passes clicks to subclasses. Each constructor runs internalInit and then the
 * subclass's onInit, so onInit can already rely on the paints, the click listener and the fade
 * animations. onDraw redraws any bitmap that is null or sized wrongly by calling createState,
 * which subclasses override. An override calls super first, which allocates the bitmap and sets
 * scaler, and then draws in grid units. A change listener and an animated show or hide complete
 * the shared behaviour.
 */
package org.lantenix.bold.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import java.util.HashMap;

abstract public class BoldIcon extends View {
	// Bitmap rendering
	protected HashMap<Integer, Bitmap> states = new HashMap<Integer, Bitmap>();
	/**
	 * Maps the resX by resY grid onto view pixels; on the default 8 by 8 grid a view 64 pixels
	 * wide gives 8 pixels per grid unit. Subclasses change resX or resY in onInit, before anything
	 * is drawn.
	 */
	protected Matrix scaler = new Matrix();
	protected float resX=8;
	protected float resY=8;

	// Interface
	protected Paint defaultPaint = new Paint();
	/**
	 * Shared by every createState call, so a style or shader set by one drawing stays in place for
	 * the next.
	 */
	protected Paint statePainter = new Paint();
	/**
	 * When true, each click plays a short shrink animation before Clicked runs.
	 */
	protected boolean showClicks = false;
	protected String text;

	abstract protected void onInit();
	abstract protected void Clicked();

	public BoldIcon(Context context) {
		super(context);
		// internalInit must come before onInit, because subclasses read defaultPaint and call
		// setState there.
		internalInit(null);
		onInit();
	}

	public BoldIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		internalInit(attrs);
		onInit();
	}

	public BoldIcon(Context context, AttributeSet attrs, int defStyle ) {
		super(context, attrs, defStyle );
		internalInit(attrs);
		onInit();
	}

	private void internalInit(AttributeSet attrs) {
		// The fades are created here so they exist before setVisibility(boolean) can be called.
		FADE_IN = new AlphaAnimation(0,1);
		FADE_IN.setDuration(250);
		FADE_OUT = new AlphaAnimation(1,0);
		FADE_OUT.setDuration(2000);

		// Parse XML specification
		if (attrs!=null) {
			// Text
			String s = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
			if (s!=null) {
				text = s;
			}
		}

		// Both paints end up opaque white and antialiased, with fill and stroke, a 0.5-unit stroke
		// and round joins and caps.
		for(Paint p:new Paint[]{defaultPaint, statePainter}) {
			p.setAntiAlias(true);
			p.setColor(0x00FFFFFF);
			p.setAlpha(255);
			p.setAntiAlias(true);
			p.setColor(0xFFFFFFFF);
			p.setStrokeWidth(0.5f);
			p.setStyle(Paint.Style.FILL_AND_STROKE);
			p.setStrokeJoin(Paint.Join.ROUND);
			p.setStrokeCap(Paint.Cap.ROUND);
		}
		// defaultPaint only copies finished bitmaps to the screen, so it needs no antialiasing.
		defaultPaint.setAntiAlias(false);

		setClickable(true);
		super.setOnClickListener(new OnClickListener() {
			Animation animation;

			public void onClick(View v) {
				if(showClicks) {
					// Shrinks to 90% around the view's centre over 20 ms.
					animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, getWidth()/2, getHeight()/2);
					animation.setDuration(20);
					animation.setInterpolator(new DecelerateInterpolator());
					startAnimation(animation);
				}
				Clicked();
			}
		});
	}


	@Override
	protected void onDraw(Canvas canvas) {
		// Only ids 0 up to size-1 are checked, so state ids are expected to run from 0 without
		// gaps; a resize makes every bitmap here get rebuilt.
		for(int i=0;i<states.size();i++) {
			if (states.get(i)==null || states.get(i).getWidth()!=getWidth() || states.get(i).getHeight()!=getHeight()) {
				createState(i);
			}
		}
		canvas.drawBitmap(states.get(state),0,0,defaultPaint);
	}

	private int state = 0;

	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
		invalidate();
	}
	public void addState(int state) {
		// Storing null makes the next onDraw build the bitmap; adding an existing id throws its
		// bitmap away.
		states.put(state,null);
	}
	public void remState(int state) {
		states.remove(state);
	}

	protected void createState(int state) {
		// Allocates a blank bitmap at the current view size, which overriders then draw into
		// through scaler.
		states.put(state,Bitmap.createBitmap(getWidth(), getHeight(),Bitmap.Config.ARGB_8888));
		scaler.reset();
		scaler.setScale(getWidth()/resX,getHeight()/resY);
		// The shadow radius is 4 divided by the horizontal scale, for example 0.5 at scale 8.
		statePainter.setShadowLayer(4/(getWidth()/resX), 0, 0, 0xCC000000);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent offers, whatever the measure mode.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	/**
	 * rX must not be empty and rY must be at least as long; the points are joined in order, and
	 * close adds a segment back to the first point.
	 */
	protected Path getPath(float rX[], float rY[],boolean close) {
		Path p = new Path();

		p.moveTo(rX[0],rY[0]);
		for(int i=1;i<rX.length;i++) {
			p.lineTo(rX[i],rY[i]);
		}
		if (close)
			p.close();
		return p;
	}


	// Communications

	public interface SimpleChangeListener {
		/**
		 * Called when the icon reports a change.
		 */
		void itemChanged(Object source);
	}
	protected SimpleChangeListener changeListener;

	public SimpleChangeListener getChangeListener() {
		return changeListener;
	}
	public void setChangeListener(SimpleChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	protected void fireChangeEvent(Object source) {
		// Does nothing when no listener is set.
		if (changeListener!=null)
			changeListener.itemChanged(source);
	}

	// Appearance

	private Animation FADE_IN;
	private Animation FADE_OUT;
	private boolean visible = true;
	/**
	 * Overloads View.setVisibility(int), and only a change of the flag does anything. Showing
	 * makes the view visible at once and fades it in over 250 ms; hiding fades it out over 2 s,
	 * and onAnimationEnd then makes it invisible.
	 */
	public void setVisibility(boolean visible) {
		if(this.visible!=visible) {
			this.visible = visible;
			if(this.visible) {
				this.startAnimation(FADE_IN);
				this.setVisibility(View.VISIBLE);
			} else {
				this.startAnimation(FADE_OUT);
			}
		}
	}
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// Runs after every animation, including the click shrink, and applies the visible flag
		// again.
		setVisibility(visible?View.VISIBLE:View.INVISIBLE);
	}
}
