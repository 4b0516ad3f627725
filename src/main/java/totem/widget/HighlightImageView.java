package totem.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that darkens its image while pressed.
 */
public class HighlightImageView extends ImageView {

    private static final LightingColorFilter PRESSED_FILTER = new LightingColorFilter(Color.rgb(153, 153, 153), 0);

    public HighlightImageView(Context context) {
        super(context);
    }

    public HighlightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighlightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(PRESSED_FILTER);
        } else {
            clearColorFilter();
        }
    }
}
