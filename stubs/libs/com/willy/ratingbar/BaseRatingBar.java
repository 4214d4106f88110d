// Stand-in for com.willy.ratingbar.BaseRatingBar of SimpleRatingBar (not served by Maven Central): a row of
// stars that shows a rating and reports taps on a star as the new rating.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private int numStars = 5;
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildStars();
    }

    public int getNumStars() {
        return numStars;
    }

    public void setNumStars(int numStars) {
        this.numStars = Math.max(numStars, 0);
        buildStars();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        float value = Math.max(0f, Math.min(rating, numStars));
        // As the library's bar: setting the rating it already shows reports no change.
        if (value == this.rating) {
            return;
        }
        this.rating = value;
        showRating();
        if (listener != null) {
            listener.onRatingChange(this, this.rating);
        }
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            // Stars light only as whole ones, so a rating of 2.5 rounds to 3 lit stars and the
            // rest dim to 0.25 alpha, where SimpleRatingBar fills part of a star for half ratings.
            getChildAt(i).setAlpha(i < Math.round(this.rating) ? 1f : 0.25f);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void buildStars() {
        removeAllViews();
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < numStars; i++) {
            View star = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.rgb(0xFF, 0xB3, 0x00));
            star.setBackground(shape);
            final int value = i + 1;
            star.setOnClickListener(v -> setRating(value));
            addView(star, new LayoutParams(size, size));
        }
        showRating();
    }
}
