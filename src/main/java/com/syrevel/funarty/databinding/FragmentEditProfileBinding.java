/*
 * Gives typed access to the named views of the edit-profile layout, and holds a FirebaseUser and
 * the app's User as the layout's two bound variables. Instances come from the static inflate or
 * bind methods, which hand the fragment_edit_profile resource to ViewDataBinding. Values are
 * written through the abstract setters, implemented by the concrete subclass, and read back
 * through getters that return the stored fields.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.firebase.auth.FirebaseUser;
import com.syrevel.funarty.R;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.view.FunartyButton;

/**
 * Abstract so the concrete subclass owns how setting each variable updates the views, while
 * fragments depend only on this type.
 */
public abstract class FragmentEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton characterAvatar;

  @NonNull
  public final CardView countryCardView;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final TextView createCharacterTitle;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final Space loadingViewMidSpace;

  /**
   * Typed as the app's own FunartyButton view class, so the layout must declare that class for
   * this field's view.
   */
  @NonNull
  public final FunartyButton nextButton;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final EditText userNameTextView;

  /**
   * Both variables may be null. The getters return them as stored, without substituting defaults.
   */
  @Bindable
  protected FirebaseUser mFirebaseUser;

  @Bindable
  protected User mUser;

  /**
   * Argument order must match the field order used by the subclass, because several parameters
   * share a type, for example two TextViews, and a swap would still compile.
   */
  protected FragmentEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton characterAvatar, CardView countryCardView, ImageView countryFlag,
      TextView countryName, TextView createCharacterTitle, RelativeLayout loadingView,
      Space loadingViewMidSpace, FunartyButton nextButton, ConstraintLayout parentView,
      EditText userNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.characterAvatar = characterAvatar;
    this.countryCardView = countryCardView;
    this.countryFlag = countryFlag;
    this.countryName = countryName;
    this.createCharacterTitle = createCharacterTitle;
    this.loadingView = loadingView;
    this.loadingViewMidSpace = loadingViewMidSpace;
    this.nextButton = nextButton;
    this.parentView = parentView;
    this.userNameTextView = userNameTextView;
  }

  /**
   * Whether a new value refreshes the views right away or on the next pass depends on the subclass
   * implementation.
   */
  public abstract void setFirebaseUser(@Nullable FirebaseUser firebaseUser);

  public FirebaseUser getFirebaseUser() {
    return mFirebaseUser;
  }

  public abstract void setUser(@Nullable User user);

  public User getUser() {
    return mUser;
  }

  /**
   * Inflates with no parent, so the root is neither given parent layout params nor attached
   * anywhere.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, null, false, component);
  }

  /**
   * A non-null root supplies layout params for the inflated view, and attachToRoot controls
   * whether the view is also added to that root.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated view; the cast in the two-argument form holds only for a view
   * inflated from fragment_edit_profile.
   */
  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEditProfileBinding)bind(component, view, R.layout.fragment_edit_profile);
  }
}
