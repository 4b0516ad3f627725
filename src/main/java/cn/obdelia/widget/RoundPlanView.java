/*
 * Draws 24 bitmaps evenly spaced on a circle, with a red dot at its centre. Centre and radius are
 * set through the setm* methods, and setup() then builds the items and fixes their positions, so
 * setup() has to follow those setters and precede the first draw. start() and stop() post and
 * withdraw message 0 on the handler and toggle running.
 */
package cn.obdelia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.obdelia.R;

import java.util.ArrayList;
import java.util.List;

public class RoundPlanView extends View {
	public RoundPlanView(Context context) {
		super(context);
		// Each constructor starts with no selection (-1) and its own RoundPlanHandler.
		selectedIndex = -1;
		handler = new RoundPlanHandler(this);
	}

	public RoundPlanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedIndex = -1;
		handler = new RoundPlanHandler(this);
	}

	public RoundPlanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		selectedIndex = -1;
		handler = new RoundPlanHandler(this);
	}

	List<PlanItem> items;
	int selectedIndex;
	private int angleStep;
	boolean running = false;
	private Paint paint = new Paint();
	private int pointX = 0;
	private int pointY = 0;
	private int radius = 0;
	private final int blueRes = R.drawable.light_blue;
	private final int pinkRes = R.drawable.light_pink;
	private final int whiteRes = R.drawable.light_white;
	/**
	 * Decoded once per view at construction and shared by every item of the same colour.
	 */
	Bitmap blueBitmap = BitmapFactory.decodeResource(getResources(), blueRes);
	Bitmap pinkBitmap = BitmapFactory.decodeResource(getResources(), pinkRes);
	Bitmap whiteBitmap = BitmapFactory.decodeResource(getResources(),
			whiteRes);
	@SuppressLint("HandlerLeak")
	Handler handler;

	class PlanItem {
		boolean visible = true;
		int angle;
		float x, y;
		Bitmap bitmap;
	}

	private void initItems() {
		items = new ArrayList<PlanItem>();
		angleStep = 15;
		int a = 0;
		// Angles run 0, 15, …, 345; colours cycle blue, white, pink by i % 3, so item 5 sits at 75
		// degrees and is pink.
		for (int i = 0; i < 24; i++) {
			PlanItem item = new PlanItem();
			item.angle = a;
			if (i % 3 == 0) {
				item.bitmap = blueBitmap;
			} else if (i % 3 == 1) {
				item.bitmap = whiteBitmap;
			} else if (i % 3 == 2) {
				item.bitmap = pinkBitmap;
			}
			a += angleStep;
			items.add(item);
		}
	}

	private void layoutItems() {
		for (int i = 0; i < 24; i++) {
			// Angle 0 lies right of the centre and, with screen y pointing down, angles grow
			// clockwise: centre (200,200), radius 100 and angle 90 give (200,300).
			PlanItem item = items.get(i);
			/*
			 * 求坐标x,y
			 * 最终坐标：x = cx + r*cos(a);y = cy + r * sin(a)
			 */
			item.x = pointX + (float) (radius * Math.cos(item.angle * Math.PI / 180));
			item.y = pointY + (float) (radius * Math.sin(item.angle * Math.PI / 180));
		}
	}

	public void setup() {
		paint.setColor(Color.RED);//画笔
		paint.setStrokeWidth(2);
		initItems();
		layoutItems();
	}

	public void start(Context context) {
		running = true;
		handler.removeMessages(0);
		// Removing first keeps one pending message; it arrives 200 ms later.
		handler.sendEmptyMessageDelayed(0, 200);
	}

	void drawItem(Canvas canvas, Bitmap itemBitmap,float x, float y) {
		// Subtracting half the size, halved as an integer, centres the bitmap on (x, y).
		canvas.drawBitmap(itemBitmap, x - itemBitmap.getWidth() / 2, y - itemBitmap.getHeight() / 2, null);
	}


	public void stop() {
		running = false;
		handler.removeMessages(0);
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
		// Items whose visible flag is off are skipped.
		canvas.drawPoint(pointX, pointY, paint);
		for (int i = 0; i < 24; i++) {
			if (items.get(i).visible)
				drawItem(canvas, items.get(i).bitmap, items.get(i).x, items.get(i).y);
		}
	}


	public void setmPointX(int pointX){
		this.pointX = pointX;
	}


	public void setmPointY(int pointY){
		this.pointY = pointY;
	}

	public void setmRadius(int radius){
		this.radius = radius;
	}

}
