/*
 * Callback that receives a single float progress value through onProgress.
 */
package com.syranix.tiledgame;

public interface ProgressListener {
    void onProgress(float progress);
}
