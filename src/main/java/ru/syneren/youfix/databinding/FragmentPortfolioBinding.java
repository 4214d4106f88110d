/*
 * Wraps the portfolio editing screen, whose root is a FrameLayout, and holds final references to
 * its toolbar, text fields, address and language rows, payment-terminal switch, portfolio-block
 * list, save button and loading views. The static bind resolves every child by id in a fixed order
 * and stops at the first one that is absent. When all of them exist, it passes them to the private
 * constructor. The object itself does no work, so callers read the public fields directly to fill
 * in and read back the form.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_portfolio: the portfolio form with its about and experience fields, address, languages, blocks and save button.
 */
public final class FragmentPortfolioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final LinearLayout content;

  /**
   * The about and experience fields are each bound as two views, a TextInputLayout and a
   * TextInputEditText, under separate ids, and both of them must be present.
   */
  @NonNull
  public final TextInputLayout aboutLayout;

  @NonNull
  public final TextInputEditText aboutInput;

  @NonNull
  public final TextInputLayout experienceLayout;

  @NonNull
  public final TextInputEditText experienceInput;

  @NonNull
  public final FrameLayout addressContainer;

  @NonNull
  public final LinearLayout languagesContainer;

  @NonNull
  public final TextView languagesValue;

  @NonNull
  public final SwitchMaterial hasPaymentTerminal;

  /**
   * portfolioBlocksCount and blocksList are independent lookups; nothing here ties the text in the
   * count view to the number of items in the list.
   */
  @NonNull
  public final TextView portfolioBlocksCount;

  @NonNull
  public final RecyclerView blocksList;

  @NonNull
  public final TextView addPortfolioBlockText;

  @NonNull
  public final MaterialButton savePortfolioButton;

  /**
   * loadingOverlay is typed as a plain View, so a view of any class under that id satisfies the
   * lookup.
   */
  @NonNull
  public final View loadingOverlay;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Stores the references without checking them; the non-null guarantee rests on bind having
   * tested each one first.
   */
  private FragmentPortfolioBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar, @NonNull NestedScrollView contentScroll, @NonNull LinearLayout content, @NonNull TextInputLayout aboutLayout, @NonNull TextInputEditText aboutInput, @NonNull TextInputLayout experienceLayout, @NonNull TextInputEditText experienceInput, @NonNull FrameLayout addressContainer, @NonNull LinearLayout languagesContainer, @NonNull TextView languagesValue, @NonNull SwitchMaterial hasPaymentTerminal, @NonNull TextView portfolioBlocksCount, @NonNull RecyclerView blocksList, @NonNull TextView addPortfolioBlockText, @NonNull MaterialButton savePortfolioButton, @NonNull View loadingOverlay, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.contentScroll = contentScroll;
    this.content = content;
    this.aboutLayout = aboutLayout;
    this.aboutInput = aboutInput;
    this.experienceLayout = experienceLayout;
    this.experienceInput = experienceInput;
    this.addressContainer = addressContainer;
    this.languagesContainer = languagesContainer;
    this.languagesValue = languagesValue;
    this.hasPaymentTerminal = hasPaymentTerminal;
    this.portfolioBlocksCount = portfolioBlocksCount;
    this.blocksList = blocksList;
    this.addPortfolioBlockText = addPortfolioBlockText;
    this.savePortfolioButton = savePortfolioButton;
    this.loadingOverlay = loadingOverlay;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the inflated layout's root, because it is cast to FrameLayout only after all
   * lookups succeed. A different root type therefore fails with ClassCastException and not with
   * the missing-view message.
   */
  @NonNull
  public static FragmentPortfolioBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break, it still identifies the view that was
    // missing, so the error path can name it.
    int id;
    // Every lookup can break out of this labelled block to reach the error path below. The block
    // always ends in the return, so the code after it runs only on a failed lookup.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) break missingId;
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.contentScroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) break missingId;
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) break missingId;
      id = R.id.aboutLayout;
      TextInputLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) break missingId;
      id = R.id.aboutInput;
      TextInputEditText aboutInput = ViewBindings.findChildViewById(rootView, id);
      if (aboutInput == null) break missingId;
      id = R.id.experienceLayout;
      TextInputLayout experienceLayout = ViewBindings.findChildViewById(rootView, id);
      if (experienceLayout == null) break missingId;
      id = R.id.experienceInput;
      TextInputEditText experienceInput = ViewBindings.findChildViewById(rootView, id);
      if (experienceInput == null) break missingId;
      id = R.id.addressContainer;
      FrameLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) break missingId;
      id = R.id.languagesContainer;
      LinearLayout languagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (languagesContainer == null) break missingId;
      id = R.id.languagesValue;
      TextView languagesValue = ViewBindings.findChildViewById(rootView, id);
      if (languagesValue == null) break missingId;
      id = R.id.hasPaymentTerminal;
      // The generic lookup takes its type from the assignment target. A view of another class
      // under this id, such as a plain switch, fails with ClassCastException rather than returning
      // null.
      SwitchMaterial hasPaymentTerminal = ViewBindings.findChildViewById(rootView, id);
      if (hasPaymentTerminal == null) break missingId;
      id = R.id.portfolioBlocksCount;
      TextView portfolioBlocksCount = ViewBindings.findChildViewById(rootView, id);
      if (portfolioBlocksCount == null) break missingId;
      id = R.id.blocksList;
      RecyclerView blocksList = ViewBindings.findChildViewById(rootView, id);
      if (blocksList == null) break missingId;
      id = R.id.addPortfolioBlockText;
      TextView addPortfolioBlockText = ViewBindings.findChildViewById(rootView, id);
      if (addPortfolioBlockText == null) break missingId;
      id = R.id.savePortfolioButton;
      MaterialButton savePortfolioButton = ViewBindings.findChildViewById(rootView, id);
      if (savePortfolioButton == null) break missingId;
      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) break missingId;
      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) break missingId;
      // Arguments must follow the constructor's parameter order. Several of them share a type
      // (TextView, LinearLayout, FrameLayout), so swapping two of them still compiles and silently
      // binds the wrong view.
      return new FragmentPortfolioBinding((FrameLayout) rootView, appBar, toolbar, contentScroll, content, aboutLayout, aboutInput, experienceLayout, experienceInput, addressContainer, languagesContainer, languagesValue, hasPaymentTerminal, portfolioBlocksCount, blocksList, addPortfolioBlockText, savePortfolioButton, loadingOverlay, loadingProgress);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing progress
    // bar is reported with an entry ending in id/loadingProgress.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
