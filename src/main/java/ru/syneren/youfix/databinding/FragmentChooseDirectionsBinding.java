/*
 * Binds the direction selection screen: an app bar with toolbar, the directions list as a nested
 * DirectionsListBinding, and a select button. inflate creates the view from
 * R.layout.fragment_choose_directions and hands it to bind. bind returns a complete binding or
 * throws, naming the first missing id.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_choose_directions; content is the nested list binding.
 */
public final class FragmentChooseDirectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Wraps the view under R.id.content. That view must be a LinearLayout, because
   * DirectionsListBinding.bind casts it to one.
   */
  @NonNull
  public final DirectionsListBinding content;

  @NonNull
  public final MaterialButton selectButton;

  private FragmentChooseDirectionsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar, @NonNull DirectionsListBinding content, @NonNull MaterialButton selectButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.content = content;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the returned view is the layout root that bind casts to
   * LinearLayout, then adds it to parent by hand. parent must not be null when attachToParent is
   * true.
   */
  @NonNull
  public static FragmentChooseDirectionsBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_directions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseDirectionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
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

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind looks up its own four ids below the content view and throws with their
      // names if one is missing, before the select button is even checked.
      DirectionsListBinding binding_content = DirectionsListBinding.bind(content);

      id = R.id.selectButton;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind have succeeded. The root must be a
      // LinearLayout for this cast.
      return new FragmentChooseDirectionsBinding((LinearLayout) rootView, appBar, toolbar, binding_content, selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
