package com.syranix.tiledgame;

/**
 * A mutable holder for one value and one flag, with no synchronisation.
 */
public class ValueHolder {
	private Object value;
	private boolean flag;
	public void setValue(Object value) {
		this.value = value;
	}
	
	public void setFlag(boolean val) {
		flag = val;
	}
	
	public boolean isFlag() {
		return flag;
	}
	public Object getValue()
	{
		return value;
	}
	
}
