package com.syrevel.funarty.callback;

/**
 * Implemented by every BaseActivity so that the current screen can be refreshed after a sync.
 */
public interface FunartyActivityCallback {
    /**
     * Takes no data, so the screen redraws fully from current state.
     */
    void reloadUi();
}
