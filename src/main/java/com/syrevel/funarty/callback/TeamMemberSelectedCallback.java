/*
 * Listener that receives a selected team member together with an int position.
 */
package com.syrevel.funarty.callback;

import com.syrevel.funarty.model.TeamMember;

public interface TeamMemberSelectedCallback {
    void onSelectedMember(int selectedPosition, TeamMember selectedMember);
}
