/*
 * Listener with one method that is handed a deleted team member.
 */
package com.syrevel.funarty.callback;

import com.syrevel.funarty.model.TeamMember;

public interface TeamMemberActionCallback {
    void onDeletedMember(TeamMember teamMember);
}
