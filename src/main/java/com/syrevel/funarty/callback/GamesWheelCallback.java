/*
 * Listener with one method that receives a selected games wheel segment.
 */
package com.syrevel.funarty.callback;

import com.syrevel.funarty.view.GamesWheelSegment;

public interface GamesWheelCallback {
    void onSegmentSelected(GamesWheelSegment segment);
}
