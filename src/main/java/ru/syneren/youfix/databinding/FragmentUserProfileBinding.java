/*
 * Collects the profile screen's views into one object in a single pass of lookups. bind takes a
 * view that is already inflated and finds each required child in the order the fields are
 * declared. It wraps the personalInfo subtree in ViewProfilePersonalInfoBinding and calls the
 * private constructor only when every lookup has succeeded; otherwise it throws a
 * NullPointerException naming the first missing id. The class has no inflate method, so the caller
 * inflates the layout and passes its root, which must be a FrameLayout.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import ru.syneren.youfix.ui.base.view.ProfileButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_user_profile.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * The view passed to bind, returned as is by getRoot; bind casts it to FrameLayout only after
   * all children are found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView companyBadge;

  @NonNull
  public final LinearLayout contactPersonContainer;

  @NonNull
  public final TextView tvContactPersonName;

  @NonNull
  public final TextView tvUserStatus;

  /**
   * The profile layout only needs a view with id personalInfo here. That view's children are
   * checked by ViewProfilePersonalInfoBinding.bind, and a failure thrown there is not caught by
   * this class.
   */
  @NonNull
  public final ViewProfilePersonalInfoBinding personalInfo;

  @NonNull
  public final LinearLayout executorButtonsSection;

  @NonNull
  public final ProfileButton btnUploadDocuments;

  @NonNull
  public final ProfileButton btnPortfolio;

  /**
   * galnoTroDivider and loadingOverlay are typed as plain View, so any view class works under
   * those ids. Every other field must match its declared type, or the assignment in bind throws
   * ClassCastException instead of the missing-id message.
   */
  @NonNull
  public final View galnoTroDivider;

  @NonNull
  public final ProfileButton btnGalnoTro;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvGoogle;

  @NonNull
  public final TextView itemAddresses;

  @NonNull
  public final TextView itemNotifications;

  @NonNull
  public final TextView itemReviews;

  @NonNull
  public final TextView itemDocuments;

  @NonNull
  public final TextView itemService;

  @NonNull
  public final TextView itemLogout;

  @NonNull
  public final View loadingOverlay;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Arguments are matched by position, and many neighbours share a type, such as the six item
   * TextViews. Swapping two of them in the call at the end of bind still compiles but binds fields
   * to the wrong views. Adding a view needs a field, a parameter, an assignment, a lookup and an
   * argument, all in matching positions.
   */
  private FragmentUserProfileBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LinearLayout contentContainer, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView companyBadge, @NonNull LinearLayout contactPersonContainer, @NonNull TextView tvContactPersonName, @NonNull TextView tvUserStatus, @NonNull ViewProfilePersonalInfoBinding personalInfo, @NonNull LinearLayout executorButtonsSection, @NonNull ProfileButton btnUploadDocuments, @NonNull ProfileButton btnPortfolio, @NonNull View galnoTroDivider, @NonNull ProfileButton btnGalnoTro, @NonNull TextView tvFacebook, @NonNull TextView tvGoogle, @NonNull TextView itemAddresses, @NonNull TextView itemNotifications, @NonNull TextView itemReviews, @NonNull TextView itemDocuments, @NonNull TextView itemService, @NonNull TextView itemLogout, @NonNull View loadingOverlay, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.swipeRefresh = swipeRefresh;
    this.contentContainer = contentContainer;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.companyBadge = companyBadge;
    this.contactPersonContainer = contactPersonContainer;
    this.tvContactPersonName = tvContactPersonName;
    this.tvUserStatus = tvUserStatus;
    this.personalInfo = personalInfo;
    this.executorButtonsSection = executorButtonsSection;
    this.btnUploadDocuments = btnUploadDocuments;
    this.btnPortfolio = btnPortfolio;
    this.galnoTroDivider = galnoTroDivider;
    this.btnGalnoTro = btnGalnoTro;
    this.tvFacebook = tvFacebook;
    this.tvGoogle = tvGoogle;
    this.itemAddresses = itemAddresses;
    this.itemNotifications = itemNotifications;
    this.itemReviews = itemReviews;
    this.itemDocuments = itemDocuments;
    this.itemService = itemService;
    this.itemLogout = itemLogout;
    this.loadingOverlay = loadingOverlay;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Every lookup below runs before any field is assigned, so a failure leaves no partly filled
   * binding behind. Each call searches again for every view, so callers normally keep the returned
   * binding rather than binding again.
   */
  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor call and drops to the lines after the block, where id still
    // holds the id just searched. If toolbar and tvName are both missing, the search stops at
    // toolbar and only toolbar is reported.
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

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.companyBadge;
      TextView companyBadge = ViewBindings.findChildViewById(rootView, id);
      if (companyBadge == null) {
        break missingId;
      }

      id = R.id.contactPersonContainer;
      LinearLayout contactPersonContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactPersonContainer == null) {
        break missingId;
      }

      id = R.id.tvContactPersonName;
      TextView tvContactPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPersonName == null) {
        break missingId;
      }

      id = R.id.tvUserStatus;
      TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      // Found as a plain View. If it is present but one of its own children is not, the exception
      // comes from the nested bind and names that child's id instead of personalInfo.
      id = R.id.personalInfo;
      View personalInfoView = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoView == null) {
        break missingId;
      }
      ViewProfilePersonalInfoBinding personalInfo = ViewProfilePersonalInfoBinding.bind(personalInfoView);

      id = R.id.executorButtonsSection;
      LinearLayout executorButtonsSection = ViewBindings.findChildViewById(rootView, id);
      if (executorButtonsSection == null) {
        break missingId;
      }

      id = R.id.btnUploadDocuments;
      ProfileButton btnUploadDocuments = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadDocuments == null) {
        break missingId;
      }

      id = R.id.btnPortfolio;
      ProfileButton btnPortfolio = ViewBindings.findChildViewById(rootView, id);
      if (btnPortfolio == null) {
        break missingId;
      }

      id = R.id.galnoTroDivider;
      View galnoTroDivider = ViewBindings.findChildViewById(rootView, id);
      if (galnoTroDivider == null) {
        break missingId;
      }

      id = R.id.btnGalnoTro;
      ProfileButton btnGalnoTro = ViewBindings.findChildViewById(rootView, id);
      if (btnGalnoTro == null) {
        break missingId;
      }

      id = R.id.tvFacebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tvGoogle;
      TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.itemAddresses;
      TextView itemAddresses = ViewBindings.findChildViewById(rootView, id);
      if (itemAddresses == null) {
        break missingId;
      }

      id = R.id.itemNotifications;
      TextView itemNotifications = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifications == null) {
        break missingId;
      }

      id = R.id.itemReviews;
      TextView itemReviews = ViewBindings.findChildViewById(rootView, id);
      if (itemReviews == null) {
        break missingId;
      }

      id = R.id.itemDocuments;
      TextView itemDocuments = ViewBindings.findChildViewById(rootView, id);
      if (itemDocuments == null) {
        break missingId;
      }

      id = R.id.itemService;
      TextView itemService = ViewBindings.findChildViewById(rootView, id);
      if (itemService == null) {
        break missingId;
      }

      id = R.id.itemLogout;
      TextView itemLogout = ViewBindings.findChildViewById(rootView, id);
      if (itemLogout == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root cast comes last, after every child was found, so a root that is not a FrameLayout
      // fails here with ClassCastException rather than the missing-id message.
      return new FragmentUserProfileBinding((FrameLayout) rootView, appBar, toolbar, swipeRefresh, contentContainer, ivAvatar, tvName, companyBadge, contactPersonContainer, tvContactPersonName, tvUserStatus, personalInfo, executorButtonsSection, btnUploadDocuments, btnPortfolio, galnoTroDivider, btnGalnoTro, tvFacebook, tvGoogle, itemAddresses, itemNotifications, itemReviews, itemDocuments, itemService, itemLogout, loadingOverlay, loadingProgress);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
