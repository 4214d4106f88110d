/*
 * Collects the children of a CoordinatorLayout screen into public final fields: an app bar, an
 * action button, containers, ConstraintLayout helpers, two horizontal scroll rows, a seek bar,
 * text labels, a divider and a loading stub. bind searches for each resource ID one after another.
 * The first search that returns null ends the sequence and throws a NullPointerException naming
 * that ID. Only when every search succeeds does it cast the root and pass all references to the
 * private constructor, so a returned binding holds no null field. The view found under vStub goes
 * through LoadingStubBinding.bind instead of being stored as is.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class FilterBinding implements ViewBinding {
  /**
   * The same object bind received, cast to CoordinatorLayout. It is private, so callers reach it
   * only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Found under btnFilterAction. Field names here often differ from their IDs, so check bind for
   * the R.id constant before renaming either one.
   */
  @NonNull
  public final MaterialButton filterAction;

  /**
   * Comes from clContent, while contentContainer comes from flContent. They are two different
   * views.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout addressContainer;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Group and the two Guidelines are ConstraintLayout helpers. They are resolved by ID like
   * ordinary views, so they must also exist in the layout or bind fails.
   */
  @NonNull
  public final Group categoriesTypesGroup;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final HorizontalScrollView categoriesTypeScroll;

  /**
   * Found under hsvRemoteness, next to categoriesTypeScroll from hsvCategoriesType.
   */
  @NonNull
  public final HorizontalScrollView remotenessScroll;

  @NonNull
  public final ImageView addressArrow;

  /**
   * Found under sbRadius and typed as AppCompatSeekBar. A different class at that ID fails with
   * ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final AppCompatSeekBar radiusSeekBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView addressValue;

  @NonNull
  public final TextView addressValueHint;

  @NonNull
  public final TextView allCategories;

  @NonNull
  public final TextView allRemotenessType;

  @NonNull
  public final TextView categoriesTypeTitle;

  @NonNull
  public final TextView localType;

  @NonNull
  public final TextView myCategories;

  @NonNull
  public final TextView radiusDescription;

  @NonNull
  public final TextView radiusTitle;

  @NonNull
  public final TextView radiusValue;

  @NonNull
  public final TextView remoteType;

  @NonNull
  public final TextView remotenessTypeTitle;

  /**
   * Found under vAddressDivider and typed as plain View, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View addressDivider;

  /**
   * Not a view but the object LoadingStubBinding.bind returns for the view under vStub.
   */
  @NonNull
  public final LoadingStubBinding stubBinding;

  /**
   * Private and unchecked: it only copies references and relies on bind having rejected every null
   * first. The thirteen TextView parameters share a type, so swapping two arguments in bind would
   * still compile but would wire the wrong labels.
   */
  private FilterBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton filterAction, @NonNull ConstraintLayout content,
      @NonNull FrameLayout addressContainer, @NonNull FrameLayout contentContainer,
      @NonNull Group categoriesTypesGroup, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull HorizontalScrollView categoriesTypeScroll,
      @NonNull HorizontalScrollView remotenessScroll, @NonNull ImageView addressArrow,
      @NonNull AppCompatSeekBar radiusSeekBar, @NonNull MaterialToolbar toolbar,
      @NonNull TextView addressTitle, @NonNull TextView addressValue,
      @NonNull TextView addressValueHint, @NonNull TextView allCategories,
      @NonNull TextView allRemotenessType, @NonNull TextView categoriesTypeTitle,
      @NonNull TextView localType, @NonNull TextView myCategories,
      @NonNull TextView radiusDescription, @NonNull TextView radiusTitle,
      @NonNull TextView radiusValue, @NonNull TextView remoteType,
      @NonNull TextView remotenessTypeTitle, @NonNull View addressDivider,
      @NonNull LoadingStubBinding stubBinding) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.filterAction = filterAction;
    this.content = content;
    this.addressContainer = addressContainer;
    this.contentContainer = contentContainer;
    this.categoriesTypesGroup = categoriesTypesGroup;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.categoriesTypeScroll = categoriesTypeScroll;
    this.remotenessScroll = remotenessScroll;
    this.addressArrow = addressArrow;
    this.radiusSeekBar = radiusSeekBar;
    this.toolbar = toolbar;
    this.addressTitle = addressTitle;
    this.addressValue = addressValue;
    this.addressValueHint = addressValueHint;
    this.allCategories = allCategories;
    this.allRemotenessType = allRemotenessType;
    this.categoriesTypeTitle = categoriesTypeTitle;
    this.localType = localType;
    this.myCategories = myCategories;
    this.radiusDescription = radiusDescription;
    this.radiusTitle = radiusTitle;
    this.radiusValue = radiusValue;
    this.remoteType = remoteType;
    this.remotenessTypeTitle = remotenessTypeTitle;
    this.addressDivider = addressDivider;
    this.stubBinding = stubBinding;
  }

  /**
   * Returns the object bind received, narrowed to CoordinatorLayout from ViewBinding's View return
   * type.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a CoordinatorLayout with every listed ID somewhere beneath it. Any other
   * outcome throws rather than returning a partial binding.
   */
  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // Assigned just before each search, so after a break it still names the view that was not
    // found.
    int id;
    // Any break skips the return and falls through to the throw after the block, which acts as a
    // single failure exit.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches only the children of rootView and their subtrees, never
      // rootView itself. It returns null when nothing matches.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnFilterAction;
      MaterialButton filterAction = ViewBindings.findChildViewById(rootView, id);
      if (filterAction == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.flAddress;
      FrameLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.gCategoriesTypes;
      Group categoriesTypesGroup = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTypesGroup == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.hsvCategoriesType;
      HorizontalScrollView categoriesTypeScroll = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTypeScroll == null) {
        break missingId;
      }

      id = R.id.hsvRemoteness;
      HorizontalScrollView remotenessScroll = ViewBindings.findChildViewById(rootView, id);
      if (remotenessScroll == null) {
        break missingId;
      }

      id = R.id.ivAddressArrow;
      ImageView addressArrow = ViewBindings.findChildViewById(rootView, id);
      if (addressArrow == null) {
        break missingId;
      }

      id = R.id.sbRadius;
      AppCompatSeekBar radiusSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (radiusSeekBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.tvAddressValue;
      TextView addressValue = ViewBindings.findChildViewById(rootView, id);
      if (addressValue == null) {
        break missingId;
      }

      id = R.id.tvAddressValueHint;
      TextView addressValueHint = ViewBindings.findChildViewById(rootView, id);
      if (addressValueHint == null) {
        break missingId;
      }

      id = R.id.tvAllCategories;
      TextView allCategories = ViewBindings.findChildViewById(rootView, id);
      if (allCategories == null) {
        break missingId;
      }

      id = R.id.tvAllRemotenessType;
      TextView allRemotenessType = ViewBindings.findChildViewById(rootView, id);
      if (allRemotenessType == null) {
        break missingId;
      }

      id = R.id.tvCategoriesTypeTitle;
      TextView categoriesTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvLocalType;
      TextView localType = ViewBindings.findChildViewById(rootView, id);
      if (localType == null) {
        break missingId;
      }

      id = R.id.tvMyCategories;
      TextView myCategories = ViewBindings.findChildViewById(rootView, id);
      if (myCategories == null) {
        break missingId;
      }

      id = R.id.tvRadiusDescription;
      TextView radiusDescription = ViewBindings.findChildViewById(rootView, id);
      if (radiusDescription == null) {
        break missingId;
      }

      // The order of these searches decides which ID is reported. If both tvRadiusTitle and vStub
      // are missing, the search stops here, the message names tvRadiusTitle, and vStub is never
      // checked.
      id = R.id.tvRadiusTitle;
      TextView radiusTitle = ViewBindings.findChildViewById(rootView, id);
      if (radiusTitle == null) {
        break missingId;
      }

      id = R.id.tvRadiusValue;
      TextView radiusValue = ViewBindings.findChildViewById(rootView, id);
      if (radiusValue == null) {
        break missingId;
      }

      id = R.id.tvRemoteType;
      TextView remoteType = ViewBindings.findChildViewById(rootView, id);
      if (remoteType == null) {
        break missingId;
      }

      id = R.id.tvRemotenessTypeTitle;
      TextView remotenessTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (remotenessTypeTitle == null) {
        break missingId;
      }

      id = R.id.vAddressDivider;
      View addressDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressDivider == null) {
        break missingId;
      }

      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }
      // Runs as soon as vStub is found. Anything it throws leaves this method unchanged, since
      // nothing here catches it.
      LoadingStubBinding stubBinding = LoadingStubBinding.bind(vStub);

      // The cast comes last, so a root that is not a CoordinatorLayout but holds all these IDs
      // fails with ClassCastException only after every search has run.
      return new FilterBinding((CoordinatorLayout) rootView, appBar, filterAction, content,
          addressContainer, contentContainer, categoriesTypesGroup, endGuideline, startGuideline,
          categoriesTypeScroll, remotenessScroll, addressArrow, radiusSeekBar, toolbar,
          addressTitle, addressValue, addressValueHint, allCategories, allRemotenessType,
          categoriesTypeTitle, localType, myCategories, radiusDescription, radiusTitle, radiusValue,
          remoteType, remotenessTypeTitle, addressDivider, stubBinding);
    }
    // getResourceName turns the numeric ID into its full package:type/name resource name, which is
    // more readable in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException signals the missing view, so callers that catch failures from
    // bind must expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
