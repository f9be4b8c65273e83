/*
 * Dialog that renames a drawing group. The save button trims the typed name and writes it into the
 * group. It then passes the group to ChatGameHandler and ChatGamesContainer, hands it to onUpdated
 * and closes.
 */
package com.syrevel.funarty.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.syrevel.funarty.R
import com.syrevel.funarty.container.ChatGamesContainer
import com.syrevel.funarty.databinding.DialogEditGroupNameBinding
import com.syrevel.funarty.handler.ChatGameHandler
import com.syrevel.funarty.model.DrawingGroup
import com.syrevel.funarty.view.FunartyDialogFragment

/**
 * Renames a group: saves the new name and hands the group back through onUpdated.
 */
class EditGroupNameDialogFragment(
    private val group: DrawingGroup,
    private val onUpdated: (DrawingGroup) -> Unit
) : FunartyDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: DialogEditGroupNameBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_edit_group_name, container, false)
        binding.drawingGroup = group
        binding.saveGroupNameButton.setOnClickListener {
            // The group object itself is changed, so anyone holding the same reference sees the
            // new name. An empty name after trimming is stored as it is.
            group.name = binding.groupNameEditText.text.toString().trim()
            ChatGameHandler.updateDrawingGroupName(group)
            ChatGamesContainer.addOrUpdateDrawingGroup(group)
            onUpdated(group)
            dismiss()
        }
        return binding.root
    }
}
