/*
 * Wraps a layout that is a lone TextView; bind performs no child lookups and uses the root itself
 * as the text view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private SimpleTextBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleTextBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // textView and rootView are the same object; a root that is not a TextView throws
        // ClassCastException here.
        TextView textView = (TextView) rootView;

        return new SimpleTextBinding((TextView) rootView, textView);
    }
}
