package com.talsavia.engine.swiper;

import com.badlogic.gdx.utils.Array;

/**
 * An ordered Array of fixed capacity that keeps the newest item first. Once full, inserting drops
 * the oldest (last) item.
 */
public class FixedList<T> extends Array<T> {

	private int capacity;

	public FixedList(int capacity, Class<T> type) {
		super(true, capacity, type);
		this.capacity = capacity;
	}

	public void insert(T item) {
		int count = Math.min(size, capacity - 1);
		System.arraycopy(items, 0, items, 1, count);
		items[0] = item;
		size = count + 1;
	}
}
