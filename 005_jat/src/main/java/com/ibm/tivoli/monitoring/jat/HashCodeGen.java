package com.ibm.tivoli.monitoring.jat;

/**
 * Builds a hash code from the values added to it, in order.
 */
public class HashCodeGen {

	private int hash = 17;

	public void add(boolean value) {
		add(value ? 1 : 0);
	}

	public void add(int value) {
		hash = 31 * hash + value;
	}

	public void add(Object value) {
		add(value == null ? 0 : value.hashCode());
	}

	public int get() {
		return hash;
	}
}
