/*
 * Binds one attached-file row. bind takes the inflated FrameLayout root, finds the inner container
 * and the file name text, and returns a binding only when both exist. If one is absent it throws a
 * NullPointerException naming that id, with container checked first.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds one row of the offer's attached files sheet: the clickable row and the file's name.
 */
public final class ItemOfferAttachedFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The LinearLayout inside the root, not the root itself, so anything set on it covers only that
   * inner area; the outer FrameLayout stays reachable through getRoot.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvFileName;

  private ItemOfferAttachedFileBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.container = container;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfferAttachedFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }
      // Reached only when both lookups succeeded; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new ItemOfferAttachedFileBinding((FrameLayout) rootView, container, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
