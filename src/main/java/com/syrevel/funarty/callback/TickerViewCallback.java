/*
 * Timer listener: one call when it finishes, others carrying elapsed seconds.
 */
package com.syrevel.funarty.callback;

public interface TickerViewCallback {
    void onTimerFinish();

    void onTimerProgressUpdate(long elapsedSeconds);
}
