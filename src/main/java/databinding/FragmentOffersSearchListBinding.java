package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_offers_search_list: the refreshable offers list (in the
 * included content) and the create-offer and become-executor buttons under it.
 */
public final class FragmentOffersSearchListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Content contentInclude;

  @NonNull
  public final MaterialButton createOfferButton;

  @NonNull
  public final MaterialButton becomeExecutorButton;

  private FragmentOffersSearchListBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.contentInclude = new Content(FragmentForceMatchRatingBinding.find(rootView, R.id.contentInclude));
    this.createOfferButton = FragmentForceMatchRatingBinding.find(rootView, R.id.btnCreateOffer);
    this.becomeExecutorButton = FragmentForceMatchRatingBinding.find(rootView, R.id.btnBecomeExecutor);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersSearchListBinding bind(@NonNull View rootView) {
    return new FragmentOffersSearchListBinding(rootView);
  }

  /** The included list: its state container, progress bar, pull-to-refresh and recycler. */
  public static final class Content implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ViewGroup container;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    Content(@NonNull View rootView) {
      this.rootView = rootView;
      this.container = FragmentForceMatchRatingBinding.find(rootView, R.id.container);
      this.progressBar = FragmentForceMatchRatingBinding.find(rootView, R.id.progressBar);
      this.refreshLayout = FragmentForceMatchRatingBinding.find(rootView, R.id.refreshLayout);
      this.recyclerView = FragmentForceMatchRatingBinding.find(rootView, R.id.recyclerView);
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }
  }
}
