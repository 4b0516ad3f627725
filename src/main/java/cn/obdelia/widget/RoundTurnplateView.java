/*
 * Draws eight bitmaps, each turned in 45-degree steps, evenly spaced on a circle. setmRadius()
 * calls setup(), which decodes and rotates the images and fixes positions from the centre held at
 * that moment, so the centre setters must come before the radius. onDraw keeps the canvas it was
 * given, which getCanvas() returns.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class RoundTurnplateView extends View {
	public RoundTurnplateView(Context context) {
		super(context);
		this.context = context;
	}

	public RoundTurnplateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RoundTurnplateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private Canvas canvas;
	private List<TurnplateItem> items;
	private int angleStep;
	private Paint paint = new Paint();
	private Context context;
	private int[] imageIds = { R.drawable.bg_text_00, R.drawable.bg_text_01, R.drawable.bg_text_02,
			R.drawable.bg_text_03, R.drawable.bg_text_04, R.drawable.bg_text_05, R.drawable.bg_text_06,
			R.drawable.bg_text_07 };

	private int pointX = 0;
	private int pointY = 0;
	private int radius = 0;

	class TurnplateItem {
		boolean visible = true;
		int angle;
		float x, y;
		Bitmap bitmap;
	}

	private void initItems() {
		items = new ArrayList<TurnplateItem>();
		// 360/8 gives 45 degrees between items.
		angleStep = 360/8;
		for (int i = 0; i < 8; i++) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageIds[i]);
			TurnplateItem item = new TurnplateItem();
			// Shifting by two steps puts item 0 at -90 degrees, straight above the centre; item 2
			// lands at 0, to the right.
			item.angle = (i-2) * angleStep;
			// Each image is turned by its index times 45, and all eight are decoded again on every
			// setup() call.
			item.bitmap = BitmapUtil.rotateBitmap(bitmap,i*angleStep);
			items.add(item);
		}
	}

	private void layoutItems() {
		for (int i = 0; i < 8; i++) {
			TurnplateItem item = items.get(i);
			/*
			 * 求坐标x,y
			 * 最终坐标：x = cx + r*cos(a);y = cy + r * sin(a)
			 */
			item.x = pointX + (float) (radius * Math.cos(item.angle * Math.PI / 180));
			// Screen y grows downward, so -90 gives (cx, cy - r).
			item.y = pointY + (float) (radius * Math.sin(item.angle * Math.PI / 180));
		}
	}

	public void setup() {
		paint.setColor(Color.RED);//画笔
		paint.setStrokeWidth(2);
		initItems();
		layoutItems();
	}

	void drawItem(Canvas canvas, Bitmap itemBitmap, float x, float y) {
		// Subtracting half the size centres the bitmap on (x, y).
		canvas.drawBitmap(itemBitmap, x - itemBitmap.getWidth() / 2, y - itemBitmap.getHeight() / 2, null);
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public int getmPointX() {
		return pointX;
	}

	public int getmPointY() {
		return pointY;
	}

	public int getmRadius() {
		return radius;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The stored canvas is only the one from the latest draw pass.
		this.canvas = canvas;
		for (int i = 0; i < 8; i++) {
			if (items.get(i).visible) {
				drawItem(canvas, items.get(i).bitmap, items.get(i).x, items.get(i).y);
			}
		}
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public void setmPointX(int pointX){
		this.pointX = pointX;
	}

	public void setmPointY(int pointY){
		this.pointY = pointY;
	}

	public void setmRadius(int radius){
		this.radius = radius;
		// Rebuilding here makes a radius change take effect without a separate setup() call.
		setup();
	}

}
