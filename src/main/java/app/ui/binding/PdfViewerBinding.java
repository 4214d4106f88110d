/*
 * Binds a LinearLayout screen made of an AppBarLayout, a MaterialToolbar and a PDFView from the
 * pdfviewer library. bind resolves the three children and wraps them with the root. There is no
 * inflate helper, so the caller owns inflation.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

public final class PdfViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The PDF rendering view; the binding only locates it, and any document is loaded through this
   * reference by the caller.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final MaterialToolbar toolbar;

  private PdfViewerBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull PDFView pdfView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.pdfView = pdfView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout; the cast happens only after all three children are found.
   */
  @NonNull
  public static PdfViewerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Search order is appBar, pdfView, toolbar, so a layout lacking both pdfView and toolbar
    // reports pdfView.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PdfViewerBinding((LinearLayout) rootView, appBar, pdfView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
