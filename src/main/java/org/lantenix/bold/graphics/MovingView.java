/*
 * Lays out each child at a fractional position within this view, where 0 puts it at the left or
 * top edge and 1 at the right or bottom. A change of position fades the children out over 1000 ms,
 * moves them when the fade ends, and fades them back in over 750 ms; requests made during the
 * fade-out are folded into that move.
 */
package org.lantenix.bold.graphics;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class MovingView extends ViewGroup {
	private Animation FADE_OUT = new AlphaAnimation(1, 0);

	private Animation FADE_IN = new AlphaAnimation(0, 1);

	/**
	 * True from the start of a fade-out until a fade-in ends with no further move pending.
	 */
	private boolean animating = false;

	/**
	 * tX and tY are the applied position; nX and nY hold the latest request.
	 */
	private float tX = 0.5f;
	private float tY = 0.5f;

	private float nX;
	private float nY;

	private Rect pBounds;
	private Rect cBounds;
	private Rect tBounds;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}
	
	public MovingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MovingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MovingView(Context context) {
		super(context);
		init();
	}

	private void init() {
		this.setWillNotDraw(false);
		FADE_OUT.setDuration(1000);
		FADE_IN.setFillBefore(false);
		FADE_IN.setDuration(750);
	}

	public void setPosition(float x, float y) {
		this.nX = x;
		this.nY = y;
		if ((tX != x || tY != y) && !animating) {
			animating = true;
			this.startAnimation(FADE_OUT);
		}
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// After a fade-in the targets normally match, so animating is cleared; a request that
		// arrived during the fade-in moves again and fades in once more.
		if ((nX != tX || nY != tY) && animating) {
			this.tX = nX;
			this.tY = nY;
			this.requestLayout();
			this.startAnimation(FADE_IN);
		} else {
			animating = false;
			this.requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		pBounds = new Rect(l, t, r, b);

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.AT_MOST | getWidth(),
					MeasureSpec.AT_MOST | getHeight());
			cBounds = new Rect(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			// The left edge works out to round(tX*(W - w)): W = 1000, w = 200 and tX = 0.5 give
			// 400, then getBounds clamps it to keep the child inside.
			tBounds = getBounds(this.pBounds, this.cBounds, cBounds.centerX() + Math.round(tX * (this.getWidth()-cBounds.width())),
					cBounds.centerY() + Math.round(tY * (this.getHeight()-cBounds.height())));
			child.layout(tBounds.left, tBounds.top,
					tBounds.right, tBounds.bottom);
		}
	}
	
	private Rect getBounds(Rect pBounds, Rect cBounds, int cX, int cY) {
		int x = Math.max(0, Math.min(cX - cBounds.centerX(),			
				pBounds.right - cBounds.width()));
		int y = Math.max(0, Math.min(cY - cBounds.centerY(),
				pBounds.bottom - cBounds.height()));
		
		return new Rect(x , y,
				cBounds.width() + x,
				cBounds.height() + y);
	}
}
