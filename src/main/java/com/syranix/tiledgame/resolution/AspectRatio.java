/*
 * Four screen aspect ratios, named width by height; ResolutionHelper defaults to 16x9.
 */
package com.syranix.tiledgame.resolution;

public enum AspectRatio {
    _4X3,
    _16x9,
    _16x10,
    _5x3
}
