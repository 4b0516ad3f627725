/*
 * Darkens the whole view with a translucent black mask, except for a square window in the middle,
 * and outlines that window in red.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

    public ClipView(Context context) {
        super(context);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        Paint maskPaint = new Paint();
        maskPaint.setColor(0x80000000);
        Paint framePaint = new Paint();
        framePaint.setColor(Color.RED);
        // The window spans 13/15 of the width. Its height, endy minus starty, also works out to
        // about 13/15 of the width, so the window is square, and its top sits 2/5 of the way down
        // the height that is left over. Example: 1080x1920 gives x from 72 to 1008 and y from 393
        // to 1329, a 936 px square.
        int startx = width / 15;
        int endx = width * 14 / 15;
        int starty = (height - width * 13 / 15) * 2 / 5;
        int endy = height * 2 / 5 + width * 39 / 75;
        //画上面的mask
        canvas.drawRect(0, 0, width, starty, maskPaint);
        //画左边的mask
        canvas.drawRect(0, starty, startx, endy, maskPaint);
        //画右边的mask
        canvas.drawRect(endx, starty, width, endy, maskPaint);
        //画下面的mask
        canvas.drawRect(0, endy, width, height, maskPaint);
        // 画外边框
        canvas.drawRect(startx - 1, starty - 1, endx + 1, starty, framePaint);
        // The red frame runs one pixel outside the window on the top, left and bottom, while the
        // right line lies on endx itself.
        canvas.drawLine(startx - 1, starty - 1, startx - 1, endy + 1, framePaint);
        canvas.drawLine(endx, starty - 1, endx, endy + 1, framePaint);
        canvas.drawRect(startx - 1, endy, endx + 1, endy + 1, framePaint);

    }
}
