package com.talsavia.engine.data;

import java.util.concurrent.CountDownLatch;

/**
 * Holds the result that the achievement unlock callback reports. isLocked waits until the callback
 * has set it, whichever thread the callback runs on.
 */
public class SwarmLock {

	private final CountDownLatch set = new CountDownLatch(1);
	private volatile boolean locked;

	public boolean isLocked() {
		try {
			set.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		set.countDown();
	}
}
