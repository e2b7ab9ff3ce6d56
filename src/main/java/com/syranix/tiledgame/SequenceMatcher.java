/*
 * Tells whether a tracked sequence currently matches its target pattern.
 */
package com.syranix.tiledgame;

interface SequenceMatcher {

	boolean isMatched();

}
