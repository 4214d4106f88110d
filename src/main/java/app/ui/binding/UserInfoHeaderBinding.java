/*
 * Binds a user info header under a `ConstraintLayout` root. It covers avatar and card, name,
 * status and rating texts, and balance and subscription holders with their texts. It also binds
 * top-up and transactions image views, a barrier and a plain view. `bind` looks up fifteen
 * required children in a fixed order and passes them to the private constructor as public final
 * fields. The first child it cannot find ends binding with a `NullPointerException` that names its
 * ID. Callers obtain the root, call `bind` once, then use the fields and `getRoot`.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import mx.youfix.client.R;

public final class UserInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested `ConstraintLayout` found by ID below the root; it is a different view from `rootView`
   * despite the shared type.
   */
  @NonNull
  public final ConstraintLayout balanceInfoHolder;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final MaterialCardView avatarCard;

  /**
   * Another nested `ConstraintLayout`, looked up separately from `balanceInfoHolder` and from the
   * root.
   */
  @NonNull
  public final ConstraintLayout subscriptionInfoHolder;

  /**
   * Bound as an `AppCompatImageView` rather than a button class; this binding sets no listeners,
   * so any click behaviour comes from the code that uses it.
   */
  @NonNull
  public final AppCompatImageView topUpButton;

  @NonNull
  public final AppCompatImageView transactionsButton;

  @NonNull
  public final TextView additionalBalanceInfo;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final TextView balanceInfo;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView subscriptionInfo;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userStatus;

  /**
   * Typed as plain `View`, so only base `View` methods apply unless the caller casts.
   */
  @NonNull
  public final View userInfo;

  /**
   * Private: only `bind` calls it, after all fifteen lookups returned non-null views.
   */
  private UserInfoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout balanceInfoHolder, @NonNull Barrier barrier,
      @NonNull ImageView avatar, @NonNull MaterialCardView avatarCard,
      @NonNull ConstraintLayout subscriptionInfoHolder, @NonNull AppCompatImageView topUpButton,
      @NonNull AppCompatImageView transactionsButton, @NonNull TextView additionalBalanceInfo,
      @NonNull TextView additionalInfo, @NonNull TextView balanceInfo, @NonNull TextView rating,
      @NonNull TextView subscriptionInfo, @NonNull TextView userName, @NonNull TextView userStatus,
      @NonNull View userInfo) {
    this.rootView = rootView;
    this.balanceInfoHolder = balanceInfoHolder;
    this.barrier = barrier;
    this.avatar = avatar;
    this.avatarCard = avatarCard;
    this.subscriptionInfoHolder = subscriptionInfoHolder;
    this.topUpButton = topUpButton;
    this.transactionsButton = transactionsButton;
    this.additionalBalanceInfo = additionalBalanceInfo;
    this.additionalInfo = additionalInfo;
    this.balanceInfo = balanceInfo;
    this.rating = rating;
    this.subscriptionInfo = subscriptionInfo;
    this.userName = userName;
    this.userStatus = userStatus;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets `id` and then searches below the root for a view of the expected type. On the
   * first null, control leaves the labeled block and every later lookup is skipped.
   */
  @NonNull
  public static UserInfoHeaderBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its value outlives the break. For example, a missing
    // `tvRating` leaves `id` equal to `R.id.tvRating` for the error message.
    int id;
    missingId: {
      id = R.id.balanceInfoHolder;
      ConstraintLayout balanceInfoHolder = ViewBindings.findChildViewById(rootView, id);
      if (balanceInfoHolder == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.mcvAvatar;
      MaterialCardView avatarCard = ViewBindings.findChildViewById(rootView, id);
      if (avatarCard == null) {
        break missingId;
      }

      id = R.id.subscriptionInfoHolder;
      ConstraintLayout subscriptionInfoHolder = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionInfoHolder == null) {
        break missingId;
      }

      id = R.id.topUpBtn;
      AppCompatImageView topUpButton = ViewBindings.findChildViewById(rootView, id);
      if (topUpButton == null) {
        break missingId;
      }

      id = R.id.transactionsBtn;
      AppCompatImageView transactionsButton = ViewBindings.findChildViewById(rootView, id);
      if (transactionsButton == null) {
        break missingId;
      }

      id = R.id.tvAdditionalBalanceInfo;
      TextView additionalBalanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalBalanceInfo == null) {
        break missingId;
      }

      id = R.id.tvAdditionalInfo;
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.tvBalanceInfo;
      TextView balanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (balanceInfo == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionInfo;
      TextView subscriptionInfo = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionInfo == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.tvUserStatus;
      TextView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      id = R.id.vUserInfo;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      // All fifteen children exist here. The root cast throws `ClassCastException` if the root is
      // not a `ConstraintLayout`.
      return new UserInfoHeaderBinding((ConstraintLayout) rootView, balanceInfoHolder, barrier,
          avatar, avatarCard, subscriptionInfoHolder, topUpButton, transactionsButton,
          additionalBalanceInfo, additionalInfo, balanceInfo, rating, subscriptionInfo, userName,
          userStatus, userInfo);
    }
    // Converts the remembered ID to its resource name for the message. For an ID unknown to the
    // root's resources, `getResourceName` throws `Resources.NotFoundException` instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
