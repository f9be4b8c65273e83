/*
 * Custom view that inflates its user-details layout as its own children.
 */
package com.syrevel.funarty.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrevel.funarty.R

class UserDetailsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
  init {
    // Because this view is the root, the layout's views are attached straight into this
    // ConstraintLayout.
    View.inflate(context, R.layout.view_user_details_layout, this)
  }
}
