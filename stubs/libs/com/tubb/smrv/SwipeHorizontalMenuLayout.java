// Stand-in for com.tubb.smrv.SwipeHorizontalMenuLayout of SwipeMenuRecyclerView (not served by Maven Central):
// the layout that holds a list item's content and its menu; here it shows them as a plain frame.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeHorizontalMenuLayout extends FrameLayout {
    public SwipeHorizontalMenuLayout(Context context) {
        super(context);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean swipeEnable = true;

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /** The menu is never shown open in this stand-in, so closing leaves the content as it is. */
    public void close() {
    }

    public void closeMenu() {
        close();
    }
}
