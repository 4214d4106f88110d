/*
 * Wraps a screen listing removed portfolio photos. Under a LinearLayout root, it holds an app bar,
 * a toolbar, a comment text, a photo RecyclerView and a button leading to the profile. bind
 * resolves the five children in order and throws a NullPointerException naming the first id it
 * cannot find. Otherwise it returns a binding whose fields callers use directly.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the removed portfolio photos screen: toolbar, comment, photo grid and the profile button.
 */
public final class FragmentRemovedPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView commentText;

  /**
   * photoList only references the RecyclerView; no adapter or layout manager is attached here.
   */
  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final MaterialButton profileButton;

  private FragmentRemovedPhotoBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialToolbar toolbar, @NonNull TextView commentText,
      @NonNull RecyclerView photoList, @NonNull MaterialButton profileButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.commentText = commentText;
    this.photoList = photoList;
    this.profileButton = profileButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemovedPhotoBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path knows which id was missing. For example, a
    // missing photoList leaves id at R.id.photoList.
    int id;
    // Each failed lookup breaks out of this block. The only way to leave it normally is the
    // return, so the code that follows runs only on failure.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }
      id = R.id.photoList;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }
      id = R.id.profileButton;
      MaterialButton profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; an inflated root of another type throws
      // ClassCastException after all five lookups pass.
      return new FragmentRemovedPhotoBinding((LinearLayout) rootView, appBar, toolbar, commentText,
          photoList, profileButton);
    }
    // The local name repeats the block label, which compiles because Java keeps labels in a
    // separate namespace from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
