/*
 * Paints a SurfaceView as a cached background bitmap, built by a BackgroundProvider, with an
 * AnimationProvider's frame drawn on top. Frames are drawn either on demand through reDraw when
 * not animated, or on the animator's thread, which advances the animation and repaints on each
 * tick. Changing the provider or colour marks the cache dirty so the next draw rebuilds it, and
 * the cache is drawn or recycled only while holding the surface holder's lock, which keeps the two
 * threads apart.
 */
package org.lantenix.bold.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.lantenix.animation.Updater;

public class BackgroundView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Chooses ARGB_8888 for the cache when true, RGB_565 otherwise.
	 */
	private boolean highQuality = false;
	
	/**
	 * Set when the provider or colour changes; the next doDraw refills the cache from the
	 * provider.
	 */
	private boolean dirty = true;

	private SurfaceHolder surfaceHolder;

	private Bitmap cache = null;

	private Paint cPainter = new Paint();

	/**
	 * doUpdate runs on the updater thread, so it locks and paints the surface there instead of
	 * going through the UI thread.
	 */
	private Updater animator = new Updater() {

		@Override
		public void doUpdate() {
			if (animationProvider != null) {
				animationProvider.increment();
			}
			onRedraw();
		}
	};

	private boolean animated = false;

	private AnimationProvider animationProvider = null;

	private BackgroundProvider backgroundProvider = null;

	private int bgColor = 0;

	public interface AnimationProvider {
		void increment();

		void paint(Canvas c, Rect bounds);

		void dispose();
	}

	public interface BackgroundProvider {
		void setBackgroundColor(int bgColor);
		void createCache(Canvas cache, Rect bounds);
		void dispose();
	}

	public BackgroundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	public BackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		cPainter.setAntiAlias(true);
		cPainter.setDither(true);
	}

	public BackgroundView(Context context) {
		super(context);
		init();
	}

	/**
	 * The animation is painted after the background so it sits on top; each stage runs inside its
	 * own save/restore.
	 */
	private void doDraw(Canvas c) {
		c.save();
		if (backgroundProvider != null) {
			// The cache is rebuilt when there is none or the canvas size differs. dirty is then
			// cleared so the block below does not paint it a second time.
			if (cache == null || cache.getWidth() != c.getWidth() || cache.getHeight() != c.getHeight()) {
				if (cache!=null) {
					cache.recycle();
				}
				if (isHighQuality()) {
					cache = Bitmap.createBitmap(c.getWidth(),
							c.getHeight(), Bitmap.Config.ARGB_8888);
				} else {
					cache = Bitmap.createBitmap(c.getWidth(),
							c.getHeight(), Bitmap.Config.RGB_565);					
				}
				cache.setDensity(DisplayMetrics.DENSITY_DEFAULT);
				Canvas cc = new Canvas(cache);
				backgroundProvider.createCache(cc, new Rect(0, 0,
						c.getWidth(), c.getHeight()));
				dirty = false;
			}
			if (dirty) {
				Canvas cc = new Canvas(cache);
				backgroundProvider.createCache(cc, new Rect(0, 0,
						c.getWidth(), c.getHeight()));
				dirty = false;				
			}
			c.drawBitmap(cache, 0, 0, cPainter);
		} else {
			// Without a background provider the frame is cleared to opaque black.
			c.drawARGB(255, 0, 0, 0);
		}
		c.restore();
		c.save();
		if (this.animationProvider != null) {
			this.animationProvider.paint(c, new Rect(0, 0, c.getWidth(),
					c.getHeight()));
		}
		c.restore();
	}
	
	/**
	 * Frees the cache under the holder lock; the next draw with a provider allocates a new one.
	 */
	public void dispose() {
		synchronized (surfaceHolder) {
			if (cache!=null) {
				cache.recycle();
				cache = null;
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view leaves its window when its screen is destroyed, and its repaint thread ends then.
		animator.dispose();
	}

	public void reDraw() {
		// While animated, the animator thread already repaints every tick, so a manual request is
		// dropped.
		if (!isAnimated()) {
			onRedraw();
		}
	}

	private void onRedraw() {
		// lockCanvas returns null when there is no surface, in which case nothing is drawn; the
		// canvas is posted in finally so an exception from a provider still unlocks the surface.
		Canvas c = null;
		try {
			c = surfaceHolder.lockCanvas(null);
			synchronized (surfaceHolder) {
				if (c != null) {
					c.setDensity(DisplayMetrics.DENSITY_DEFAULT);
					doDraw(c);
				}
			}
		} finally {
			if (c != null) {
				surfaceHolder.unlockCanvasAndPost(c);
			}
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Resumes ticking only if animation was requested.
		animator.setUpdating(isAnimated());
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		reDraw();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops ticking while there is no surface; the background provider is disposed but stays
		// set.
		animator.setUpdating(false);
		if (backgroundProvider != null) {
			backgroundProvider.dispose();
		}
	}

	public boolean isAnimated() {
		return animated;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
		this.animator.setUpdating(animated);
	}

	public AnimationProvider getAnimationProvider() {
		return animationProvider;
	}

	/**
	 * The old provider is disposed before being replaced; passing null leaves only the background.
	 */
	public void setAnimationProvider(AnimationProvider animationProvider) {
		if (this.animationProvider!=null) {
			this.animationProvider.dispose();
		}
		this.animationProvider = animationProvider;
		reDraw();
	}

	public BackgroundProvider getBackgroundProvider() {
		return backgroundProvider;
	}
	
	public int getBackgroundColor() {
		return this.bgColor;
	}
	
	/**
	 * Overrides View's method without calling it: the colour is kept here and forwarded to the
	 * provider, which paints it into the cache.
	 */
	@Override
	public void setBackgroundColor(int color) {
		this.bgColor = color;		
		if (this.backgroundProvider!=null) {
			this.backgroundProvider.setBackgroundColor(color);
		}
		this.dirty = true;
		reDraw();
	}

	public void setBackgroundProvider(BackgroundProvider backgroundProvider) {
		if (this.backgroundProvider!=null) {
			this.backgroundProvider.dispose();
		}
		this.backgroundProvider = backgroundProvider;
		if (this.backgroundProvider!=null) {
			// The new provider receives the current colour before it first builds the cache.
			this.backgroundProvider.setBackgroundColor(this.bgColor);
		}
		this.dirty = true;
		reDraw();
	}

	public void setHighQuality(boolean highQuality) {
		// A change of quality drops the cache so the next draw recreates it with the other bitmap
		// config. The lock keeps it from being recycled while the animator draws it.
		if (this.highQuality != highQuality) {
			synchronized (surfaceHolder) {
				if (this.cache!=null) {
					this.cache.recycle();				
				}
				this.cache = null;
			}
		}
		this.highQuality = highQuality;
	}
	
	public boolean isHighQuality() {
		return this.highQuality;
	}	
}
