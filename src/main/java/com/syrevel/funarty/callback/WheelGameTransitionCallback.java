/*
 * Listener with a single no-argument call for a finished transition.
 */
package com.syrevel.funarty.callback;

public interface WheelGameTransitionCallback {
    void onTransitionFinished();
}
