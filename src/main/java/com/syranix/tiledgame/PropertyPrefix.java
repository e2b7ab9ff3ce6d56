/*
 * Accepted prefixes for items-layer property keys, meaning the text before the first underscore.
 */
package com.syranix.tiledgame;

public enum PropertyPrefix {
	CONFIG;
}
