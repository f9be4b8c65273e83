/*
 * Data-binding adapters that turn bound values into view state: avatar and flag images, button
 * text, circular remote images, background colors and a list of the users who guessed. Each
 * adapter runs whenever its bound attribute changes. The adapters share no state among themselves,
 * and two of them look values up through the handler and container objects.
 */
package com.syrevel.funarty.util

import android.net.Uri
import android.widget.ImageButton
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.mukesh.countrypicker.CountryPicker
import com.syrevel.funarty.R
import com.syrevel.funarty.adapter.SimpleUserAdapter
import com.syrevel.funarty.container.UsersContainer
import com.syrevel.funarty.handler.TeamMemberHandler
import com.syrevel.funarty.model.User
import com.syrevel.funarty.view.FunartyButton

@BindingAdapter("userProfilePicResource")
fun setUserProfilePicResource(imageView: ImageView, resource: Int) {
  // The bound value is an avatar index or key, not a drawable id. The handler maps it to the real
  // drawable resource.
  val drawable = TeamMemberHandler
    .getAvatarResource(resource, imageView.context)
  imageView.setImageResource(drawable)
}

@BindingAdapter("userProfilePicResourceButton")
fun setUserProfilePicResourceButton(imageButton: ImageButton, resource: Int) {
  val drawable = TeamMemberHandler
    .getAvatarResource(resource, imageButton.context)
  imageButton.setImageResource(drawable)
}

@BindingAdapter("userCountryFlag")
fun setUserCountryFlag(imageView: ImageView, countryCode: String?) {
  // A fresh picker is built on every binding, even when the code turns out to be null.
  val picker = CountryPicker.Builder().with(imageView.context).build()
  // A null code leaves the current image untouched rather than clearing it.
  countryCode?.let {
    val country = picker.getCountryByISO(countryCode)
    // An unknown ISO code gives a transparent color resource, so an earlier flag does not stay
    // visible.
    val drawable = country?.let { it.flag } ?: android.R.color.transparent
    imageView.setImageResource(drawable)
  }
}

@BindingAdapter("isGuessingButtonText")
fun setIsGuessingButtonText(funartyButton: FunartyButton, isGuessing: Boolean) {
  if (isGuessing)
    funartyButton.setButtonText(funartyButton.context.getString(R.string.guess))
  else
    funartyButton.setButtonText(funartyButton.context.getString(R.string.draw))
}

@BindingAdapter("imageUrl")
fun loadImage(view: ImageView, uri: Uri?) {
  // Every loaded image is cropped to a circle.
  val options = RequestOptions()
    .transform(CircleCrop())
  Glide.with(view.context)
    .load(uri)
    .apply(options)
    .into(view)
}

@BindingAdapter("guessedByContent")
fun loadGuessedBy(recyclerView: RecyclerView, guessedByIds: List<String>) {
    val users = mutableListOf<User>()
  // IDs with no matching user in the container are skipped silently, so the list can be shorter
  // than the input.
  guessedByIds.forEach {
    val user = UsersContainer.getUserById(it)
    user?.let { user -> users.add(user) }
  }
  // A new layout manager and adapter are installed on each rebind, which replaces any earlier
  // list.
  recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
  recyclerView.adapter = SimpleUserAdapter(users)
}

@BindingAdapter("barColor")
fun setBarColor(imageView: ImageView, barColor: Int) {
  // The bound value is used as a packed ARGB color integer, not as a color resource id.
  imageView.setBackgroundColor(barColor)
}
