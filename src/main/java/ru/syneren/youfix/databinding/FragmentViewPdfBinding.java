/*
 * Binds the PDF screen from an already inflated LinearLayout root. bind searches for the app bar,
 * the toolbar and the PDFView in that order. It builds the binding only when all three are found;
 * otherwise it throws a NullPointerException with the resource name of the first missing id.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

/**
 * Binds the PDF viewer screen: the app bar with its toolbar and the document view.
 */
public final class FragmentViewPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as the pdf viewer library's PDFView, so the view under id pdfView must be of that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PDFView pdfView;

  private FragmentViewPdfBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialToolbar toolbar, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPdfBinding bind(@NonNull View rootView) {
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
      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }
      // The root is cast only here, once all three children exist; a root of another type fails
      // with ClassCastException.
      return new FragmentViewPdfBinding((LinearLayout) rootView, appBar, toolbar, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
