/*
 * Plain data holder for how one animation is played: its name, the duration of each frame, a
 * key-frame offset, horizontal and vertical offsets measured from a center, and an optional blink
 * effect. Each value is only stored by its setter and returned by its getter, with no checks, so
 * zero or negative durations pass through unchanged. The nested BlinkEffectDef mixes units: its
 * start delay and total duration are in seconds, while its blank-frame length counts animation
 * steps.
 */
package com.syranix.tiledgame;

public class AnimationDef {
    private String animationName;
    private float frameDuration;
    private int keyFrameOffset;
    /**
     * Both offsets are measured from the center rather than from a corner.
     */
    private float horizontalOffsetFromCenter;
    private float verticalOffsetFromCenter;
    /**
     * Stays null until setBlinkEffectDef is called, so any reader must handle an animation that
     * has no blink.
     */
    private BlinkEffectDef blinkEffectDef;

    public String getAnimationName() {
        return animationName;
    }

    public BlinkEffectDef getBlinkEffectDef() {
        return blinkEffectDef;
    }

    public float getFrameDuration() {
        return frameDuration;
    }

    public float getHorizontalOffsetFromCenter() {
        return horizontalOffsetFromCenter;
    }

    public int getKeyFrameOffset() {
        return keyFrameOffset;
    }

    public float getVerticalOffsetFromCenter() {
        return verticalOffsetFromCenter;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    public void setBlinkEffectDef(BlinkEffectDef blinkEffectDef) {
        this.blinkEffectDef = blinkEffectDef;
    }

    public void setFrameDuration(float frameDuration) {
        this.frameDuration = frameDuration;
    }

    public void setHorizontalOffsetFromCenter(float horizontalOffsetFromCenter) {
        this.horizontalOffsetFromCenter = horizontalOffsetFromCenter;
    }

    public void setKeyFrameOffset(int keyFrameOffset) {
        this.keyFrameOffset = keyFrameOffset;
    }

    public void setVerticalOffsetFromCenter(float verticalOffsetFromCenter) {
        this.verticalOffsetFromCenter = verticalOffsetFromCenter;
    }

    /**
     * Convert the seconds fields and the step-count field separately when turning this into
     * timing, because they are not in the same unit.
     */
    public static class BlinkEffectDef {
        private float blinkStartDelayInSeconds;
        private float totalBlinkDurationInSeconds;
        /**
         * The length of a blank frame counted in animation steps, not in seconds.
         */
        private int blankFrameDurationInAnimationSteps;

        public int getBlankFrameDurationInAnimationSteps() {
            return blankFrameDurationInAnimationSteps;
        }

        public float getBlinkStartDelayInSeconds() {
            return blinkStartDelayInSeconds;
        }

        public float getTotalBlinkDurationInSeconds() {
            return totalBlinkDurationInSeconds;
        }

        public void setBlankFrameDurationInAnimationSteps(int blankFrameDurationInAnimationSteps) {
            this.blankFrameDurationInAnimationSteps = blankFrameDurationInAnimationSteps;
        }

        public void setBlinkStartDelayInSeconds(float blinkStartDelayInSeconds) {
            this.blinkStartDelayInSeconds = blinkStartDelayInSeconds;
        }

        public void setTotalBlinkDurationInSeconds(float totalBlinkDurationInSeconds) {
            this.totalBlinkDurationInSeconds = totalBlinkDurationInSeconds;
        }
    }
}
