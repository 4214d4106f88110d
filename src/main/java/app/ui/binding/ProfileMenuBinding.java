/*
 * Binds a LinearLayout profile menu: two MaterialButtons, nine TextViews, six separator Views and
 * a nested header bound through UserInfoHeaderBinding, all kept as final fields. bind resolves
 * them in a fixed order and hands the header's view to UserInfoHeaderBinding.bind before looking
 * for any separator. It throws on the first required child that is missing. The root appears
 * twice, as the value of getRoot and as the public container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class ProfileMenuBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final MaterialButton userMenuButton;

  /**
   * Not found by id: bind casts the root itself into this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView authDescriptionText;

  @NonNull
  public final TextView clientTasksText;

  @NonNull
  public final TextView executorModeText;

  @NonNull
  public final TextView executorTasksText;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView findTaskText;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final TextView shareAppText;

  @NonNull
  public final TextView urgentNotificationsText;

  /**
   * A separate binding object for the included header, built from the view found under userInfo
   * rather than held as a plain view.
   */
  @NonNull
  public final UserInfoHeaderBinding userInfoBinding;

  @NonNull
  public final View clientTasksSeparator;

  @NonNull
  public final View executorModeSeparator;

  @NonNull
  public final View executorTasksSeparator;

  @NonNull
  public final View findTaskSeparator;

  @NonNull
  public final View profileSeparator;

  @NonNull
  public final View shareAppSeparator;

  /**
   * Called only from bind; it stores each argument as given and does no checking of its own.
   */
  private ProfileMenuBinding(@NonNull LinearLayout rootLayout,
      @NonNull MaterialButton loginButton, @NonNull MaterialButton userMenuButton,
      @NonNull LinearLayout container, @NonNull TextView authDescriptionText,
      @NonNull TextView clientTasksText, @NonNull TextView executorModeText,
      @NonNull TextView executorTasksText, @NonNull TextView feedbackText,
      @NonNull TextView findTaskText, @NonNull TextView profileText,
      @NonNull TextView shareAppText, @NonNull TextView urgentNotificationsText,
      @NonNull UserInfoHeaderBinding userInfoBinding, @NonNull View clientTasksSeparator,
      @NonNull View executorModeSeparator, @NonNull View executorTasksSeparator,
      @NonNull View findTaskSeparator, @NonNull View profileSeparator,
      @NonNull View shareAppSeparator) {
    this.rootLayout = rootLayout;
    this.loginButton = loginButton;
    this.userMenuButton = userMenuButton;
    this.container = container;
    this.authDescriptionText = authDescriptionText;
    this.clientTasksText = clientTasksText;
    this.executorModeText = executorModeText;
    this.executorTasksText = executorTasksText;
    this.feedbackText = feedbackText;
    this.findTaskText = findTaskText;
    this.profileText = profileText;
    this.shareAppText = shareAppText;
    this.urgentNotificationsText = urgentNotificationsText;
    this.userInfoBinding = userInfoBinding;
    this.clientTasksSeparator = clientTasksSeparator;
    this.executorModeSeparator = executorModeSeparator;
    this.executorTasksSeparator = executorTasksSeparator;
    this.findTaskSeparator = findTaskSeparator;
    this.profileSeparator = profileSeparator;
    this.shareAppSeparator = shareAppSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Searches the descendants of view, never the view itself. Throws NullPointerException naming
   * the first missing id, or ClassCastException if the root is not a LinearLayout. Any exception
   * from UserInfoHeaderBinding.bind passes through unchanged.
   */
  @NonNull
  public static ProfileMenuBinding bind(@NonNull View view) {
    // Tracks the id being looked up, so the error path after the block can name it.
    int id;
    missingId: {
        id = R.id.btnLogin;
        MaterialButton loginButton = ViewBindings.findChildViewById(view, id);
        if (loginButton != null) {
            id = R.id.btnUserMenuAction;
            MaterialButton userMenuButton = ViewBindings.findChildViewById(view, id);
            if (userMenuButton != null) {
                // The root cast sits after the two button lookups, so a root that is not a
                // LinearLayout fails only when both buttons exist. In that case none of the later
                // lookups are attempted.
                LinearLayout container = (LinearLayout) view;

                // From here the checks switch from nesting to early breaks. Each null jumps
                // straight out of the labeled block with id still set; for instance, a missing
                // tvFeedback leaves id at R.id.tvFeedback and skips every lookup after it.
                id = R.id.tvAuthDescription;
                TextView authDescriptionText = ViewBindings.findChildViewById(view, id);
                if (authDescriptionText == null) {
                    break missingId;
                }

                id = R.id.tvClientTasks;
                TextView clientTasksText = ViewBindings.findChildViewById(view, id);
                if (clientTasksText == null) {
                    break missingId;
                }

                id = R.id.tvExecutorMode;
                TextView executorModeText = ViewBindings.findChildViewById(view, id);
                if (executorModeText == null) {
                    break missingId;
                }

                id = R.id.tvExecutorTasks;
                TextView executorTasksText = ViewBindings.findChildViewById(view, id);
                if (executorTasksText == null) {
                    break missingId;
                }

                id = R.id.tvFeedback;
                TextView feedbackText = ViewBindings.findChildViewById(view, id);
                if (feedbackText == null) {
                    break missingId;
                }

                id = R.id.tvFindTask;
                TextView findTaskText = ViewBindings.findChildViewById(view, id);
                if (findTaskText == null) {
                    break missingId;
                }

                id = R.id.tvProfile;
                TextView profileText = ViewBindings.findChildViewById(view, id);
                if (profileText == null) {
                    break missingId;
                }

                id = R.id.tvShareApp;
                TextView shareAppText = ViewBindings.findChildViewById(view, id);
                if (shareAppText == null) {
                    break missingId;
                }

                id = R.id.tvUrgentNotifications;
                TextView urgentNotificationsText = ViewBindings.findChildViewById(view, id);
                if (urgentNotificationsText == null) {
                    break missingId;
                }

                id = R.id.userInfo;
                View userInfo = ViewBindings.findChildViewById(view, id);
                if (userInfo == null) {
                    break missingId;
                }

                // The header is bound before any separator is searched, so an exception from this
                // nested bind surfaces even when a separator is also missing.
                UserInfoHeaderBinding userInfoBinding = UserInfoHeaderBinding.bind(userInfo);

                // The separator lookups go back to nested ifs. A null here falls through to the
                // break after the block, with the same result as an early break.
                id = R.id.vClientTasksSeparator;
                View clientTasksSeparator = ViewBindings.findChildViewById(view, id);
                if (clientTasksSeparator != null) {
                    id = R.id.vExecutorModeSeparator;
                    View executorModeSeparator = ViewBindings.findChildViewById(view, id);
                    if (executorModeSeparator != null) {
                        id = R.id.vExecutorTasksSeparator;
                        View executorTasksSeparator = ViewBindings.findChildViewById(view, id);
                        if (executorTasksSeparator != null) {
                            id = R.id.vFindTaskSeparator;
                            View findTaskSeparator = ViewBindings.findChildViewById(view, id);
                            if (findTaskSeparator != null) {
                                id = R.id.vProfileSeparator;
                                View profileSeparator = ViewBindings.findChildViewById(view, id);
                                if (profileSeparator != null) {
                                    id = R.id.vShareAppSeparator;
                                    View shareAppSeparator = ViewBindings.findChildViewById(view, id);
                                    // This last check breaks directly instead of falling through;
                                    // either way, control ends at the error path.
                                    if (shareAppSeparator == null) {
                                        break missingId;
                                    }

                                    // The root is passed twice: once as the private root and once,
                                    // through container, as a public field.
                                    return new ProfileMenuBinding((LinearLayout) view, loginButton,
                                        userMenuButton, container, authDescriptionText,
                                        clientTasksText, executorModeText, executorTasksText,
                                        feedbackText, findTaskText, profileText, shareAppText,
                                        urgentNotificationsText, userInfoBinding, clientTasksSeparator,
                                        executorModeSeparator, executorTasksSeparator,
                                        findTaskSeparator, profileSeparator, shareAppSeparator);
                                }
                            }
                        }
                    }
                }
            }
        }

        break missingId;
    }
    // Reached after any failed lookup; the stored id is turned into its resource name for the
    // message.
    String missingId = view.getResources().getResourceName(id);
    // Because this comes before the constructor, a failed bind never yields a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
