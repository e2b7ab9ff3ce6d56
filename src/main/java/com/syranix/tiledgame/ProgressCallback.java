package com.syranix.tiledgame;

/**
 * Same signature as ProgressListener, but a separate type.
 */
public interface ProgressCallback {
    void onProgress(float progress);
}
