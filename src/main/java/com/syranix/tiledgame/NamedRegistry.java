/*
 * Maps names to parameterized states and remembers a current name. getCurrent looks that name up
 * on each call, so it returns null until the name is set and an entry exists. put replaces an
 * entry with the same name, and updateAll passes one parameter map to every entry.
 */
package com.syranix.tiledgame;

import java.util.HashMap;
import java.util.Map;

public class NamedRegistry<T extends ParameterizedState> {

	private Map<String, T> entries;
	private String currentName;

	public NamedRegistry() {
		entries = new HashMap<String, T>();
	}

	public T getCurrent() {
		return entries.get(currentName);
	}

	public T get(String theEntryName) {
		return entries.get(theEntryName);
	}

	public void put(String theName, T theItem) {
		entries.put(theName, theItem);
	}

	public void updateAll(Map<String, Object> theValues) {
		for (T p : entries.values()) {
			p.setParameters(theValues);
		}
	}

	public void setCurrentName(String theNewEntryName) {
		this.currentName = theNewEntryName;
	}
}
