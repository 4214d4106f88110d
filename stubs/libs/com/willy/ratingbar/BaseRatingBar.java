// Stand-in for SimpleRatingBar (com.willy.ratingbar, served only from JitPack, not Maven Central): a row of
// star glyphs; a tap on a star sets the rating to that star's number and tells the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private int numStars = 5;
    private float rating = 0f;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        buildStars();
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 1; i <= numStars; i++) {
            final int star = i;
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(24f);
            view.setOnClickListener(v -> {
                if (isClickable() || isEnabled()) {
                    setRating(star);
                    if (listener != null) listener.onRatingChange(this, rating);
                }
            });
            addView(view);
        }
        render();
    }

    private void render() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(i < Math.round(rating) ? "\u2605" : "\u2606");
        }
    }

    public void setNumStars(int numStars) {
        if (numStars <= 0) return;
        this.numStars = numStars;
        buildStars();
    }

    public int getNumStars() {
        return numStars;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(numStars, rating));
        render();
    }

    public float getRating() {
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
