package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import ru.syneren.youfix.ui.base.view.SimpleTextSwitch;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_offers_search: the toolbar, the filter bar under it and the
 * list/map switch over the screen container.
 */
public final class FragmentOffersSearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FilterBar filterBar;

  @NonNull
  public final View modeSwitchContainer;

  @NonNull
  public final SimpleTextSwitch modeSwitch;

  private FragmentOffersSearchBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.appBarLayout = find(rootView, R.id.appBarLayout);
    this.toolbar = find(rootView, R.id.toolbar);
    this.filterBar = new FilterBar(find(rootView, R.id.vFiltersBar));
    this.modeSwitchContainer = find(rootView, R.id.modeSwitchContainer);
    this.modeSwitch = find(rootView, R.id.modeSwitch);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersSearchBinding bind(@NonNull View rootView) {
    return new FragmentOffersSearchBinding(rootView);
  }

  /** Throws with the missing view's id name, as generated bindings do. */
  @NonNull
  private static <T extends View> T find(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /** The included filter bar: title, subtitle and its close button. */
  public static final class FilterBar implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView closeButton;

    FilterBar(@NonNull View rootView) {
      this.rootView = rootView;
      this.title = find(rootView, R.id.tvFiltersBarTitle);
      this.subtitle = find(rootView, R.id.tvFiltersBarDescription);
      this.closeButton = find(rootView, R.id.ivFiltersBarClose);
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }
  }
}
