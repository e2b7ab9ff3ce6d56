/*
 * Holds a primary and a secondary animation definition as a pair, with plain getters and setters;
 * both stay null until set.
 */
package com.syranix.tiledgame;

public class CompoundAnimationDef
{
	private AnimationDef primaryAnimationDef;
	private AnimationDef secondaryAnimationDef;
	
	public AnimationDef getPrimaryAnimationDef()
	{
		return primaryAnimationDef;
	}
	
	public AnimationDef getSecondaryAnimationDef()
	{
		return secondaryAnimationDef;
	}

	public void setPrimaryAnimationDef(AnimationDef primaryAnimationDef)
	{
		this.primaryAnimationDef = primaryAnimationDef;
	}

	public void setSecondaryAnimationDef(AnimationDef secondaryAnimationDef)
	{
		this.secondaryAnimationDef = secondaryAnimationDef;
	}
}
