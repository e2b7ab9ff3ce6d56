/*
 * ProgressListener that also supplies a text label.
 */
package com.syranix.tiledgame;

public interface Labeled extends ProgressListener{

	public String getLabel();
}
