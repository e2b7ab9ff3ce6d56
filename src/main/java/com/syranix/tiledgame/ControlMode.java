/*
 * Modes of the game screen; GameScreen assigns REGULAR and both tunnel-vision values.
 */
package com.syranix.tiledgame;

public enum ControlMode {
	TUNNEL_VISION,TUNNEL_VISION_NARROW,FLIP_CONTROL,REGULAR;
}
