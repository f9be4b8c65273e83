/*
 * A layout of confetti views that falls off screen when animated. It inflates its layout into
 * itself on creation. Calling animate() starts the drop of each confetti child and then returns
 * this view's own animator.
 */
package com.syrevel.funarty.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrevel.funarty.R

class CelebrationConfettiView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

  init {
    LayoutInflater.from(context).inflate(R.layout.celebration_confetti_view_layout, this)
  }

  override fun animate(): ViewPropertyAnimator {

    // The first inflated child must be a ConstraintLayout, or this cast throws.
    val constraintLayout = getChildAt(0) as ConstraintLayout
    val totalConfettis = constraintLayout.childCount

    if (totalConfettis > 0) {
      // getChildAt gives null past the last index, and ?.let skips that case.
      for (i in 0..totalConfettis) {
        constraintLayout.getChildAt(i)?.let { view ->
          view.animate().translationYBy(2000f).setDuration(1500)
            .setStartDelay(400).start()
        }
      }
    }
    // The returned animator belongs to this container and is not started here.
    return super.animate()
  }
}
