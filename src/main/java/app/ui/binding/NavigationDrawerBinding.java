/*
 * Wraps a DrawerLayout root holding a drawer container, a scroll view, a card, an app version text
 * and a nested menu binding. bind looks up five child ids in order and hands the view found under
 * R.id.menu to ProfileMenuBinding.bind. It builds this binding only when every lookup succeeds,
 * and otherwise throws NullPointerException naming the first id that has no view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import mx.youfix.client.R;

public final class NavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Bound from R.id.clDrawerContainer.
   */
  @NonNull
  public final ConstraintLayout drawerContainer;

  /**
   * Same object as rootView; bind assigns the cast root here rather than looking anything up.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Holds the binding produced from the view under R.id.menu, not that view itself.
   */
  @NonNull
  public final ProfileMenuBinding menuBinding;

  @NonNull
  public final ScrollView userMenuScrollView;

  /**
   * Bound from R.id.tvAppVersion; userMenuScrollView comes from R.id.svUserMenu and
   * userMenuContainer from R.id.userMenuChildContainer.
   */
  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final MaterialCardView userMenuContainer;

  private NavigationDrawerBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout drawerContainer, @NonNull DrawerLayout drawerLayout,
      @NonNull ProfileMenuBinding menuBinding, @NonNull ScrollView userMenuScrollView,
      @NonNull TextView appVersionText, @NonNull MaterialCardView userMenuContainer) {
    this.rootView = rootView;
    this.drawerContainer = drawerContainer;
    this.drawerLayout = drawerLayout;
    this.menuBinding = menuBinding;
    this.userMenuScrollView = userMenuScrollView;
    this.appVersionText = appVersionText;
    this.userMenuContainer = userMenuContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clDrawerContainer;
      ConstraintLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      // Cast right after the first lookup, so a root that is not a DrawerLayout throws
      // ClassCastException before the menu and later views are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      // Runs only after the null check, so ProfileMenuBinding.bind never receives null here.
      // Anything it throws propagates out of this bind unchanged, and the remaining lookups are
      // skipped.
      ProfileMenuBinding menuBinding = ProfileMenuBinding.bind(menu);

      id = R.id.svUserMenu;
      ScrollView userMenuScrollView = ViewBindings.findChildViewById(rootView, id);
      if (userMenuScrollView == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.userMenuChildContainer;
      MaterialCardView userMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (userMenuContainer == null) {
        break missingId;
      }

      return new NavigationDrawerBinding((DrawerLayout) rootView, drawerContainer, drawerLayout,
          menuBinding, userMenuScrollView, appVersionText, userMenuContainer);
    }
    // A missing card under R.id.userMenuChildContainer yields a message ending in
    // ":id/userMenuChildContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
