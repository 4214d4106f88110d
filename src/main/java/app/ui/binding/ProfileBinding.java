/*
 * Binds an inflated view tree rooted at a CoordinatorLayout to typed fields for its app bar,
 * scroll and refresh containers, text rows, buttons and dividers. bind looks each child up by id
 * in a fixed order and quits at the first absent one with a NullPointerException naming it. One
 * child is not stored as a view: the view with id vInfo is handed to EditContactBinding.bind, and
 * the returned binding is kept as infoBlock. The root is held both as the private rootView
 * returned by getRoot and as the public coordinatorLayout field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

import ru.syneren.youfix.ui.base.view.ProfileButton;

/**
 * All fields are final and set once by the private constructor. Only bind calls that constructor,
 * and only after every lookup has returned non-null.
 */
public final class ProfileBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Checked first, so a layout with no view under this id fails before any other child is
     * examined.
     */
    @NonNull
    public final AppBarLayout appBar;

    /**
     * ProfileButton must be a View subclass, since findChildViewById is bounded by View; bind
     * relies on nothing else about it.
     */
    @NonNull
    public final ProfileButton btnAboutMe;

    @NonNull
    public final ProfileButton btnDocuments;

    @NonNull
    public final ProfileButton btnGalnoTro;

    /**
     * Same reference as rootView, set by a cast; unlike rootView it is public.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ConstraintLayout clProfile;

    /**
     * A ConstraintLayout Group, found by id like any other child; bind does not look at which
     * views it references.
     */
    @NonNull
    public final Group gContactPerson;

    @NonNull
    public final ImageView ivAvatar;

    /**
     * bind checks only that each id exists somewhere below the root. It does not check how
     * nsvContent, srlProfile, clProfile and appBar nest inside one another.
     */
    @NonNull
    public final NestedScrollView nsvContent;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final SwipeRefreshLayout srlProfile;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvAccountStatus;

    /**
     * Typed ProfileButton, as are tvAgreement, tvNotifications, tvRateApp and tvReviews, so those
     * ids must belong to ProfileButton views in the layout, or bind throws ClassCastException.
     */
    @NonNull
    public final ProfileButton tvAddresses;

    @NonNull
    public final ProfileButton tvAgreement;

    @NonNull
    public final TextView tvCompany;

    @NonNull
    public final TextView tvContactPersonNameLabel;

    @NonNull
    public final TextView tvContactPersonNameValue;

    @NonNull
    public final TextView tvFacebook;

    @NonNull
    public final TextView tvFullName;

    @NonNull
    public final TextView tvGoogle;

    @NonNull
    public final TextView tvLogOut;

    @NonNull
    public final ProfileButton tvNotifications;

    @NonNull
    public final ProfileButton tvRateApp;

    @NonNull
    public final ProfileButton tvReviews;

    /**
     * The divider fields are plain View, so any view class carrying these ids passes bind; only
     * their presence is checked.
     */
    @NonNull
    public final View vAgreementsDividerTop;

    @NonNull
    public final View vDirectionsDivider;

    @NonNull
    public final View vDocumentBlockDivider;

    @NonNull
    public final View vLanraTraDivider;

    @NonNull
    public final View vGalnoTroDivider;

    @NonNull
    public final View vGoogleBottomDivider;

    /**
     * Holds a nested binding rather than a view; the views inside the vInfo block are reached
     * through infoBlock's own fields.
     */
    @NonNull
    public final EditContactBinding infoBlock;

    @NonNull
    public final View vLogoutDividerBottom;

    @NonNull
    public final View vLogoutDividerTop;

    @NonNull
    public final View vNotificationsDividerBottom;

    @NonNull
    public final View vReviewsDividerBottom;

    @NonNull
    public final View vReviewsDividerTop;

    @NonNull
    public final View vSocialNetworkDivider;

    /**
     * The last child checked, so its absence is reported only when every other lookup has already
     * succeeded.
     */
    @NonNull
    public final View vStub;

    /**
     * Argument order must match the call in bind exactly. Many parameters share the View, TextView
     * or ProfileButton type, so swapping two of them would still compile and silently bind the
     * wrong views.
     */
    private ProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
                           @NonNull ProfileButton btnAboutMe, @NonNull ProfileButton btnDocuments,
                           @NonNull ProfileButton btnGalnoTro,
                           @NonNull CoordinatorLayout coordinatorLayout,
                           @NonNull ConstraintLayout clProfile, @NonNull Group gContactPerson,
                           @NonNull ImageView ivAvatar, @NonNull NestedScrollView nsvContent,
                           @NonNull ProgressBar pbLoading, @NonNull SwipeRefreshLayout srlProfile,
                           @NonNull MaterialToolbar toolbar, @NonNull TextView tvAccountStatus,
                           @NonNull ProfileButton tvAddresses,
                           @NonNull ProfileButton tvAgreement, @NonNull TextView tvCompany,
                           @NonNull TextView tvContactPersonNameLabel,
                           @NonNull TextView tvContactPersonNameValue,
                           @NonNull TextView tvFacebook, @NonNull TextView tvFullName,
                           @NonNull TextView tvGoogle, @NonNull TextView tvLogOut,
                           @NonNull ProfileButton tvNotifications,
                           @NonNull ProfileButton tvRateApp,
                           @NonNull ProfileButton tvReviews,
                           @NonNull View vAgreementsDividerTop,
                           @NonNull View vDirectionsDivider,
                           @NonNull View vDocumentBlockDivider,
                           @NonNull View vLanraTraDivider,
                           @NonNull View vGalnoTroDivider,
                           @NonNull View vGoogleBottomDivider,
                           @NonNull EditContactBinding infoBlock,
                           @NonNull View vLogoutDividerBottom,
                           @NonNull View vLogoutDividerTop,
                           @NonNull View vNotificationsDividerBottom,
                           @NonNull View vReviewsDividerBottom,
                           @NonNull View vReviewsDividerTop,
                           @NonNull View vSocialNetworkDivider,
                           @NonNull View vStub) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnAboutMe = btnAboutMe;
        this.btnDocuments = btnDocuments;
        this.btnGalnoTro = btnGalnoTro;
        this.coordinatorLayout = coordinatorLayout;
        this.clProfile = clProfile;
        this.gContactPerson = gContactPerson;
        this.ivAvatar = ivAvatar;
        this.nsvContent = nsvContent;
        this.pbLoading = pbLoading;
        this.srlProfile = srlProfile;
        this.toolbar = toolbar;
        this.tvAccountStatus = tvAccountStatus;
        this.tvAddresses = tvAddresses;
        this.tvAgreement = tvAgreement;
        this.tvCompany = tvCompany;
        this.tvContactPersonNameLabel = tvContactPersonNameLabel;
        this.tvContactPersonNameValue = tvContactPersonNameValue;
        this.tvFacebook = tvFacebook;
        this.tvFullName = tvFullName;
        this.tvGoogle = tvGoogle;
        this.tvLogOut = tvLogOut;
        this.tvNotifications = tvNotifications;
        this.tvRateApp = tvRateApp;
        this.tvReviews = tvReviews;
        this.vAgreementsDividerTop = vAgreementsDividerTop;
        this.vDirectionsDivider = vDirectionsDivider;
        this.vDocumentBlockDivider = vDocumentBlockDivider;
        this.vLanraTraDivider = vLanraTraDivider;
        this.vGalnoTroDivider = vGalnoTroDivider;
        this.vGoogleBottomDivider = vGoogleBottomDivider;
        this.infoBlock = infoBlock;
        this.vLogoutDividerBottom = vLogoutDividerBottom;
        this.vLogoutDividerTop = vLogoutDividerTop;
        this.vNotificationsDividerBottom = vNotificationsDividerBottom;
        this.vReviewsDividerBottom = vReviewsDividerBottom;
        this.vReviewsDividerTop = vReviewsDividerTop;
        this.vSocialNetworkDivider = vSocialNetworkDivider;
        this.vStub = vStub;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the CoordinatorLayout given to bind; coordinatorLayout holds the same object.
        return rootView;
    }

    /**
     * Lookups follow field order, but the root cast sits after btnGalnoTro. A root that is not a
     * CoordinatorLayout therefore throws ClassCastException only after appBar and the three
     * buttons have been found, and a missing appBar is reported first.
     */
    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.appBar;
            // findChildViewById searches below rootView only and returns null if rootView is not a
            // ViewGroup. Either case sends control to the error path with id at R.id.appBar.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btnAboutMe;
            // The result is cast to ProfileButton on assignment. A view with this id of another
            // class therefore throws ClassCastException here rather than the missing-view error.
            ProfileButton btnAboutMe = ViewBindings.findChildViewById(rootView, id);
            if (btnAboutMe == null) {
                break missingId;
            }

            id = R.id.btnDocuments;
            ProfileButton btnDocuments = ViewBindings.findChildViewById(rootView, id);
            if (btnDocuments == null) {
                break missingId;
            }

            id = R.id.btnGalnoTro;
            ProfileButton btnGalnoTro = ViewBindings.findChildViewById(rootView, id);
            if (btnGalnoTro == null) {
                break missingId;
            }

            // The root is cast, not searched for, because findChildViewById never matches rootView
            // itself.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.clProfile;
            ConstraintLayout clProfile = ViewBindings.findChildViewById(rootView, id);
            if (clProfile == null) {
                break missingId;
            }

            id = R.id.gContactPerson;
            Group gContactPerson = ViewBindings.findChildViewById(rootView, id);
            if (gContactPerson == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.nsvContent;
            NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
            if (nsvContent == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.srlProfile;
            SwipeRefreshLayout srlProfile = ViewBindings.findChildViewById(rootView, id);
            if (srlProfile == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Looked up by R.id.toolbar and cast to MaterialToolbar on assignment. A plain Toolbar
            // with that id would pass the null check and then fail the cast.
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAccountStatus;
            TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountStatus == null) {
                break missingId;
            }

            id = R.id.tvAddresses;
            ProfileButton tvAddresses = ViewBindings.findChildViewById(rootView, id);
            if (tvAddresses == null) {
                break missingId;
            }

            id = R.id.tvAgreement;
            ProfileButton tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tvCompany;
            TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
            if (tvCompany == null) {
                break missingId;
            }

            id = R.id.tvContactPersonNameLabel;
            TextView tvContactPersonNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvContactPersonNameLabel == null) {
                break missingId;
            }

            id = R.id.tvContactPersonNameValue;
            TextView tvContactPersonNameValue = ViewBindings.findChildViewById(rootView, id);
            if (tvContactPersonNameValue == null) {
                break missingId;
            }

            id = R.id.tvFacebook;
            TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
            if (tvFacebook == null) {
                break missingId;
            }

            id = R.id.tvFullName;
            TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
            if (tvFullName == null) {
                break missingId;
            }

            id = R.id.tvGoogle;
            TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
            if (tvGoogle == null) {
                break missingId;
            }

            id = R.id.tvLogOut;
            TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
            if (tvLogOut == null) {
                break missingId;
            }

            id = R.id.tvNotifications;
            ProfileButton tvNotifications = ViewBindings.findChildViewById(rootView, id);
            if (tvNotifications == null) {
                break missingId;
            }

            id = R.id.tvRateApp;
            ProfileButton tvRateApp = ViewBindings.findChildViewById(rootView, id);
            if (tvRateApp == null) {
                break missingId;
            }

            id = R.id.tvReviews;
            ProfileButton tvReviews = ViewBindings.findChildViewById(rootView, id);
            if (tvReviews == null) {
                break missingId;
            }

            id = R.id.vAgreementsDividerTop;
            View vAgreementsDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (vAgreementsDividerTop == null) {
                break missingId;
            }

            id = R.id.vDirectionsDivider;
            View vDirectionsDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDirectionsDivider == null) {
                break missingId;
            }

            id = R.id.vDocumentBlockDivider;
            View vDocumentBlockDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDocumentBlockDivider == null) {
                break missingId;
            }

            id = R.id.vLanraTraDivider;
            View vLanraTraDivider = ViewBindings.findChildViewById(rootView, id);
            if (vLanraTraDivider == null) {
                break missingId;
            }

            id = R.id.vGalnoTroDivider;
            View vGalnoTroDivider = ViewBindings.findChildViewById(rootView, id);
            if (vGalnoTroDivider == null) {
                break missingId;
            }

            id = R.id.vGoogleBottomDivider;
            View vGoogleBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (vGoogleBottomDivider == null) {
                break missingId;
            }

            id = R.id.vInfo;
            // vInfo is the root of a nested block. It is first found and null-checked here like
            // any other child, so a missing block is reported through the normal missing-view
            // message.
            View vInfo = ViewBindings.findChildViewById(rootView, id);
            if (vInfo == null) {
                break missingId;
            }
            // Anything EditContactBinding.bind throws for vInfo's subtree escapes this method
            // directly rather than through the break below. The binding it returns, not vInfo
            // itself, is what gets stored.
            EditContactBinding infoBlock = EditContactBinding.bind(vInfo);

            id = R.id.vLogoutDividerBottom;
            View vLogoutDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (vLogoutDividerBottom == null) {
                break missingId;
            }

            id = R.id.vLogoutDividerTop;
            View vLogoutDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (vLogoutDividerTop == null) {
                break missingId;
            }

            id = R.id.vNotificationsDividerBottom;
            View vNotificationsDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (vNotificationsDividerBottom == null) {
                break missingId;
            }

            id = R.id.vReviewsDividerBottom;
            View vReviewsDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (vReviewsDividerBottom == null) {
                break missingId;
            }

            id = R.id.vReviewsDividerTop;
            View vReviewsDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (vReviewsDividerTop == null) {
                break missingId;
            }

            id = R.id.vSocialNetworkDivider;
            View vSocialNetworkDivider = ViewBindings.findChildViewById(rootView, id);
            if (vSocialNetworkDivider == null) {
                break missingId;
            }

            id = R.id.vStub;
            // Once this last lookup passes, the method can no longer reach the error path.
            View vStub = ViewBindings.findChildViewById(rootView, id);
            if (vStub == null) {
                break missingId;
            }

            // Arguments go in constructor parameter order. infoBlock sits between
            // vGoogleBottomDivider and vLogoutDividerBottom, matching where vInfo is looked up and
            // where the field is declared.
            return new ProfileBinding((CoordinatorLayout) rootView, appBar, btnAboutMe,
                    btnDocuments, btnGalnoTro, coordinatorLayout, clProfile, gContactPerson,
                    ivAvatar, nsvContent, pbLoading, srlProfile, toolbar, tvAccountStatus,
                    tvAddresses, tvAgreement, tvCompany, tvContactPersonNameLabel,
                    tvContactPersonNameValue, tvFacebook, tvFullName, tvGoogle, tvLogOut,
                    tvNotifications, tvRateApp, tvReviews, vAgreementsDividerTop, vDirectionsDivider,
                    vDocumentBlockDivider, vLanraTraDivider, vGalnoTroDivider,
                    vGoogleBottomDivider, infoBlock, vLogoutDividerBottom, vLogoutDividerTop,
                    vNotificationsDividerBottom, vReviewsDividerBottom, vReviewsDividerTop,
                    vSocialNetworkDivider, vStub);
        }
        // The message uses the full resource name: a missing vReviewsDividerTop, for example,
        // gives text ending in id/vReviewsDividerTop.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches the exception, so it reaches whoever called bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
