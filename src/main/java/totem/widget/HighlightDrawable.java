package totem.widget;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Wraps a drawable and darkens it while its view is pressed or focused. colorFilter is the filter
 * applied in that state; by default it scales each channel to 60%.
 */
public class HighlightDrawable extends LayerDrawable {

    public ColorFilter colorFilter = new LightingColorFilter(Color.rgb(153, 153, 153), 0);

    public HighlightDrawable(Drawable d) {
        super(new Drawable[] { d });
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean highlighted = false;
        for (int state : states) {
            if (state == android.R.attr.state_pressed || state == android.R.attr.state_focused) {
                highlighted = true;
                break;
            }
        }
        if (highlighted) {
            super.setColorFilter(colorFilter);
        } else {
            super.setColorFilter(null);
        }
        invalidateSelf();
        return super.onStateChange(states);
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
