/*
 * Mutable holder pairing one value of type T with a boolean flag; they start as null and false.
 */
package com.syranix.tiledgame;

public class ValueHolder<T> {
	private T value;
	private boolean flag;
	public void setValue(T value) {
		this.value = value;
	}
	
	public void setFlag(boolean val) {
		flag = val;
	}
	
	public boolean isFlag() {
		return flag;
	}
	public T getValue()
	{
		return value;
	}
	
}
