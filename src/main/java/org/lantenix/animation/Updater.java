/*
 * Runs a daemon thread that, while updating, calls doUpdate and then sleeps about 1000/speed
 * milliseconds, and while paused sleeps until setUpdating(true) interrupts it. Subclasses that
 * must touch views from doUpdate hand work back through post or postAtFrontOfQueue, which go to
 * the Handler of the thread that built the object.
 */
package org.lantenix.animation;

import android.os.Handler;

public abstract class Updater extends Thread {
	public static float SPEED_CRAWL = 0.1f;
	
	public static float SPEED_VERYSLOW = 5f;
	
	public static float SPEED_SLOW = 10f;
	
	public static float SPEED_MEDIUM = 15f;
	
	public static float SPEED_FAST = 20f;
	
	public static float SPEED_FASTEST = 30f;
	
	private boolean running = true;

	private boolean paused = true;

	private float speed = SPEED_FAST;
	
	private final Handler handler = new Handler();

	public Updater() {
		setDaemon(true);
		this.start();
	}

	public boolean isUpdating() {
		return !paused;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setUpdating(boolean animating) {
		this.paused = !animating;
		if (!paused) {
			interrupt();
		}
	}
	
	public final boolean postAtFrontOfQueue(Runnable r) {
		return this.handler.postAtFrontOfQueue(r);		
	}
	
	public final boolean post(Runnable r) {
		return this.handler.post(r);		
	}

	public void run() {
		while(running) {
			try {
				if (paused) {
					sleep(60000000);
				} else {
					this.doUpdate();
					// Speed is ticks per second: SPEED_FAST sleeps round(1000/20) = 50 ms,
					// SPEED_CRAWL 10000 ms.
					sleep(Math.round(1000/speed));
				}
			} catch (InterruptedException e) {
				// nothing to do here.
			}
		}
	}

	public abstract void doUpdate();

	public void dispose() {
		running = false;
		interrupt();
	}

}
