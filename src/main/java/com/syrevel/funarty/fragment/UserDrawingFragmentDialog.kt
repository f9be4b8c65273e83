package com.syrevel.funarty.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import com.syrevel.funarty.R
import com.syrevel.funarty.databinding.DialogUserDrawingLayoutBinding
import com.syrevel.funarty.model.ChatDrawingDetails
import com.syrevel.funarty.view.FunartyButton
import com.syrevel.funarty.view.FunartyDialogFragment

/**
 * This Dialog encapsulates the details of the drawings that are exchanged in the chat
 * */
class UserDrawingFragmentDialog(private val chatDrawingDetails: ChatDrawingDetails = ChatDrawingDetails(),
    private val listener: UserDrawingDialogListener? = null) : FunartyDialogFragment(){


    /**
     * Called when the user picks "view drawing"; the dialog closes right after the call.
     */
    interface UserDrawingDialogListener{
        fun viewDrawing(chatDrawingDetails: ChatDrawingDetails)
    }

    /**
     * The details passed to the constructor are bound to the layout, which fills its fields
     * through data binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: DialogUserDrawingLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_user_drawing_layout, container, false)
        binding.chatDrawingDetails = chatDrawingDetails
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt by the system (after a rotation), it has lost its drawing and listener: it closes,
        // as the chat under it does.
        if (listener == null) {
            dismiss()
            return
        }

        requireView().findViewById<ImageButton>(R.id.closeButton)?.setOnClickListener {
            dismiss()
        }

        // The listener is called before dismiss, so it gets the details while the dialog is still
        // attached.
        requireView().findViewById<FunartyButton>(R.id.viewDrawingButton)?.setOnClickListener {
            listener?.viewDrawing(chatDrawingDetails)
            dismiss()
        }
    }
}
