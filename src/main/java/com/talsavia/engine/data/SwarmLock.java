package com.talsavia.engine.data;

/**
 * Holds the result that the achievement unlock callback reports.
 */
public class SwarmLock {

	private boolean locked;

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
