/*
 * Action object that callers run through its single execute method.
 */
package com.syranix.tiledgame;

public interface Command {
	void execute();
}
