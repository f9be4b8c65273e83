/*
 * Shows a fixed list of DrawingReference rows, each bound to a data-bound layout. Two buttons on
 * each row show a short Snackbar with the played count and the guessed count. The list is given at
 * construction and never replaced, so the adapter has no update method or change notification.
 */
package com.syrevel.funarty.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.syrevel.funarty.R
import com.syrevel.funarty.model.DrawingReference

/**
 * items is a val, so the row count is fixed for the adapter's lifetime.
 */
class DrawingReferenceAdapter(private val items: List<DrawingReference>) : RecyclerView.Adapter<DrawingReferenceAdapter.DrawingReferenceViewHolder>() {

    /**
     * viewType is ignored, and every row uses list_item_drawing_reference.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawingReferenceViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.list_item_drawing_reference, parent, false
        )

        return DrawingReferenceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DrawingReferenceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class DrawingReferenceViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: DrawingReference) {
            val view = binding.root
            // 10 is the generated data binding id of the drawing reference variable
            binding.setVariable(10, data)
            // Runs the binding expressions now rather than on the next frame, so a reused row
            // shows the new reference before it is laid out.
            binding.executePendingBindings()
            val drawingPlayedImageButton: ImageButton = view.findViewById(R.id.drawingPlayedImageButton)

            // data.played is formatted into played_by_others. The Snackbar attaches to the tapped
            // button, so it appears over that button's view hierarchy.
            drawingPlayedImageButton.setOnClickListener {
                Snackbar.make(
                    it,
                    it.context.getString(R.string.played_by_others, data.played),
                    Snackbar.LENGTH_SHORT
                ).show()
            }

            val drawingGuessedImageButton: ImageButton =
                view.findViewById(R.id.drawingGuessedImageButton)

            // Works like the played button but formats data.guessed into guessed_by_others.
            drawingGuessedImageButton.setOnClickListener {
                Snackbar.make(
                    it,
                    it.context.getString(R.string.guessed_by_others, data.guessed),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }
}
