/*
 * Shows and hides the layout through a boolean setVisibility overload that fades it in over 250 ms
 * or out over 2000 ms, and acts only when the state changes.
 */
package org.lantenix.bold.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class FadingRelativeLayout extends RelativeLayout {

	private boolean visible = true;
	
	private Animation FADE_IN;

	private Animation FADE_OUT;

	public FadingRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FadingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FadingRelativeLayout(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		FADE_IN = new AlphaAnimation(0, 1);
		FADE_IN.setDuration(250);
		FADE_OUT = new AlphaAnimation(1, 0);
		FADE_OUT.setDuration(2000);		
	}
	
	public void setVisibility(boolean visible) {
		if (this.visible != visible) {
			this.visible = visible;
			if (this.visible) {
				this.startAnimation(FADE_IN);
				// Made visible at once so the fade-in can be seen; hiding waits for the animation
				// to end.
				super.setVisibility(VISIBLE);
			} else {
				this.startAnimation(FADE_OUT);
			}
		}
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// Applies the final state after either fade, so a fade-out leaves the layout INVISIBLE
		// rather than just transparent.
		super.setVisibility(this.visible?VISIBLE:INVISIBLE);
	}

}
