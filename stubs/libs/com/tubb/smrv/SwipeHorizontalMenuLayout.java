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
}
