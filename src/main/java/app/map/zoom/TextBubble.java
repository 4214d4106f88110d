/*
 * Builds a bubble view from a layout resource, holds its content inside a RotationLayout, and
 * renders it off-screen into a Bitmap. The style, colour and content setters change the view tree
 * in place, and renderText or toBitmap then measures, lays out and draws whatever state is
 * current. textView follows the view with id amu_text inside the current content. When that
 * content has no such TextView, textView is null and the text and text-appearance calls do
 * nothing.
 */
package app.map.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mx.youfix.client.R;

import ru.syneren.youfix.ui.base.view.map.RotationLayout;

public class TextBubble {

    private final Context context;

    private final BubbleDrawable background;
    private final ViewGroup container;
    private final RotationLayout rotationLayout;

    private final float anchorU = 0.5f;
    private final float anchorV = 1f; // Bottom

    private TextView textView;
    private View contentView;

    private int rotation;

    public TextBubble(Context context) {
        this.context = context;
        this.background = new BubbleDrawable(context.getResources());
        // The layout is inflated with no parent, so it is never attached to a window and toBitmap
        // has to measure and lay it out by hand.
        this.container = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.amu_text_bubble, null);
        // The layout's first child must be a RotationLayout, or this cast throws
        // ClassCastException.
        this.rotationLayout = (RotationLayout) container.getChildAt(0);
        this.contentView = this.textView = rotationLayout.findViewById(R.id.amu_text);
        // Style 1 falls into the default branch of both style lookups, so the bubble starts with
        // colour -1 and the dark text style.
        setStyle(1);
    }

    public Bitmap toBitmap() {
        // UNSPECIFIED with size 0 lets the view take its natural size with no limit. The layout
        // call that follows must run before drawing, or the children have no positions.
        final int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        container.measure(spec, spec);

        int measuredWidth = container.getMeasuredWidth();
        int measuredHeight = container.getMeasuredHeight();

        container.layout(0, 0, measuredWidth, measuredHeight);

        int width = measuredWidth;
        int height = measuredHeight;

        // Rotations 1 and 3 are quarter turns, so the bitmap's sides swap
        if (rotation == 1 || rotation == 3) {
            width = measuredHeight;
            height = measuredWidth;
        }

        Bitmap r = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        r.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(r);

        // For a 100x40 view the quarter turns give a 40x100 bitmap. In case 1 the canvas maps view
        // point (x, y) to (40 - y, x), so the corners (0,0) and (100,40) land at (40,0) and
        // (0,100) and fill the bitmap exactly. Case 3 maps (x, y) to (y, 100 - x). Case 2 turns
        // the view in place about its centre, and any other value draws it unrotated.
        switch (rotation) {
            case 1: // Rotate 90 degrees
                canvas.translate(width, 0);
                canvas.rotate(90);
                break;
            case 2: // Rotate 180 degrees
                canvas.rotate(180, width / 2, height / 2);
                break;
            case 3: // Rotate 270 degrees
                canvas.translate(0, height);
                canvas.rotate(270);
                break;
        }

        container.draw(canvas);
        return r;
    }

    public Bitmap renderText(CharSequence text) {
        // When the custom content has no amu_text TextView, the text is dropped and the current
        // content is rendered unchanged.
        if (textView != null) {
            textView.setText(text);
        }
        return toBitmap();
    }

    /**
     * The drawable's padding becomes the container's padding, which keeps the content inside the
     * bubble shape. A null drawable clears both the background and the padding.
     */
    public void setBubbleBackground(Drawable drawable) {
        this.container.setBackgroundDrawable(drawable);
        if (drawable != null) {
            Rect padding = new Rect();
            drawable.getPadding(padding);
            this.container.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        } else {
            this.container.setPadding(0, 0, 0, 0);
        }
    }

    public void setBubbleColor(int color) {
        // The same BubbleDrawable is reused on every call, and passing it again through
        // setBubbleBackground also reapplies its padding.
        this.background.setFillColor(color);
        setBubbleBackground(background);
    }

    public void setContent(View view) {
        rotationLayout.removeAllViews();
        rotationLayout.addView(view);
        this.contentView = view;
        // textView is looked up again in the new content, so later text and appearance calls act
        // on that view, or do nothing when it has no TextView with id amu_text.
        View textViewChild = rotationLayout.findViewById(R.id.amu_text);
        this.textView = (textViewChild instanceof TextView) ? (TextView) textViewChild : null;
    }

    public void setStyle(int style) {
        // Types 3 to 7 each pair a fixed fill colour with the light text style. Every other type
        // gets the default colour -1 with the dark style.
        setBubbleColor(colorForType(style));
        applyTextAppearance(context, textAppearanceForType(style));
    }


    public void applyTextAppearance(Context context, int resId) {
        if (textView != null) {
            textView.setTextAppearance(context, resId);
        }
    }


    private static int colorForType(int type) {
        switch (type) {
            case 3:
                return -3407872;
            case 4:
                return -16737844;
            case 5:
                return -10053376;
            case 6:
                return -6736948;
            case 7:
                return -30720;
            default:
                return -1;
        }
    }


    private static int textAppearanceForType(int type) {
        switch (type) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return R.style.amu_Bubble_TextAppearance_Light;
            default:
                return R.style.amu_Bubble_TextAppearance_Dark;
        }
    }
}
