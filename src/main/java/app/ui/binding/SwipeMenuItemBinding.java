/*
 * Binds a swipeable list row whose root is a SwipeHorizontalMenuLayout with two children: a
 * content view bound through AddressItemBinding and a right-side menu view bound through
 * SwipeDeleteBinding. bind finds each child by id, wraps it in its nested binding, and returns an
 * instance whose swipeLayout and root are the same view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tubb.smrv.SwipeHorizontalMenuLayout;

import mx.youfix.client.R;

public final class SwipeMenuItemBinding implements ViewBinding {
    @NonNull
    private final SwipeHorizontalMenuLayout rootView;

    @NonNull
    public final AddressItemBinding smContentView;

    @NonNull
    public final SwipeDeleteBinding smMenuViewRight;

    @NonNull
    public final SwipeHorizontalMenuLayout swipeLayout;

    private SwipeMenuItemBinding(@NonNull
                                 SwipeHorizontalMenuLayout rootView, @NonNull
                                 AddressItemBinding smContentView,
                                 @NonNull
                                 SwipeDeleteBinding smMenuViewRight, @NonNull
                                 SwipeHorizontalMenuLayout swipeLayout) {
        this.rootView = rootView;
        this.smContentView = smContentView;
        this.smMenuViewRight = smMenuViewRight;
        this.swipeLayout = swipeLayout;
    }

    @Override
    @NonNull
    public SwipeHorizontalMenuLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwipeMenuItemBinding bind(
            @NonNull
            View rootView) {
        int id;
        missingId: {
            id = R.id.smContentView;
            View smContentView = ViewBindings.findChildViewById(rootView, id);
            if (smContentView == null) {
                break missingId;
            }
            // The nested bind runs at once, before smMenuViewRight is looked up, so any exception
            // it throws ends bind before the second lookup.
            AddressItemBinding smContentView1 = AddressItemBinding.bind(smContentView);

            id = R.id.smMenuViewRight;
            View smMenuViewRight = ViewBindings.findChildViewById(rootView, id);
            if (smMenuViewRight == null) {
                break missingId;
            }
            SwipeDeleteBinding smMenuViewRight1 = SwipeDeleteBinding.bind(smMenuViewRight);

            // Not searched by id: the root itself is cast, so it can never be reported as missing,
            // but a root of another class throws ClassCastException.
            SwipeHorizontalMenuLayout swipeLayout = (SwipeHorizontalMenuLayout) rootView;

            return new SwipeMenuItemBinding((SwipeHorizontalMenuLayout) rootView, smContentView1,
                    smMenuViewRight1, swipeLayout);
        }
        // Only the two child ids can reach this point; for example, a row without smMenuViewRight
        // ends here with id equal to R.id.smMenuViewRight.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
