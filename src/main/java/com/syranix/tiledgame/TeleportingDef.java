/*
 * Holds two teleport flags, both false until set. Each setter returns this so calls can be
 * chained, for example new
 * TeleportingDef().setShouldTeleport(true).setShouldUseWalkPastTeleportingDetection(false).
 */
package com.syranix.tiledgame;

public class TeleportingDef {
	private boolean shouldTeleport;
	private boolean shouldUseWalkPastTeleportingDetection;
	
	public boolean isShouldTeleport() {
		return shouldTeleport;
	}

	public boolean isShouldUseWalkPastTeleportingDetection() {
		return shouldUseWalkPastTeleportingDetection;
	}

	public TeleportingDef setShouldTeleport(boolean shouldTeleport) {
		this.shouldTeleport = shouldTeleport;
		return this;
	}

	public TeleportingDef setShouldUseWalkPastTeleportingDetection(
			boolean shouldUseWalkPastTeleportingDetection) {
		this.shouldUseWalkPastTeleportingDetection = shouldUseWalkPastTeleportingDetection;
		return this;
	}
}
