/*
 * A map where each thread has its own private HashMap, created empty the first time that thread
 * touches it. AbstractMap builds get, containsKey, size, remove and clear on entrySet(), so every
 * one of them reads or changes only the calling thread's entries. Entries a thread has put stay
 * there for that thread's later calls until it clears them.
 */
package com.gartarex.client.hui.utils;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map whose entries each thread sees on its own: the service calls fill and read one shared
 * field, and calls running at once on several threads then keep their own parameters.
 */
public class ThreadMap extends AbstractMap<String, Object> {

	private final ThreadLocal<HashMap<String, Object>> entries = new ThreadLocal<HashMap<String, Object>>() {
		@Override
		protected HashMap<String, Object> initialValue() {
			return new HashMap<String, Object>();
		}
	};

	@Override
	public Object put(String key, Object value) {
		// Returns the value this thread had stored under the key before, or null. Other threads'
		// values under the same key are not touched.
		return entries.get().put(key, value);
	}

	@Override
	public Set<Map.Entry<String, Object>> entrySet() {
		return entries.get().entrySet();
	}
}
