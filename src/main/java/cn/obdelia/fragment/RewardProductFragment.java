/*
 * Shows a grid of reward products and sways their images sideways when the device's x-axis
 * acceleration passes ±0.8. The accelerometer listener is registered in onResume and removed in
 * onPause. Each reading moves a three-state sway, and a change of state builds a pair of translate
 * animations that startAnimations applies to alternating grid cells. The product list comes in
 * through the constructor and is cleared in onDestroy.
 */
package cn.obdelia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import cn.obdelia.R;
import cn.obdelia.adapter.RewardAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.datamodel.Product;

import java.util.List;

@SuppressLint("InflateParams")
public class RewardProductFragment extends Fragment implements SensorEventListener {

	private GridView gridView;

	private List<Product> products;

	/**
	 * A framework-recreated instance uses this constructor, so products stays null and the adapter
	 * receives null.
	 */
	public RewardProductFragment() {
	}

	@SuppressLint("ValidFragment")
	public RewardProductFragment(List<Product> products) {
		this.products = products;
	}

	private SensorManager sensorManager;
	private Sensor accelerometer;

	/**
	 * Time of the last accepted reading; readings within 200 ms after it are dropped.
	 */
	private long lastShakeTime;

	/**
	 * Holds -1, 0 or 1, the offset the images rest at thanks to fillAfter; 0 is the unshifted
	 * position.
	 */
	private int swayState;

	private void startAnimations(TranslateAnimation animationLeft,
			TranslateAnimation animationRight) {
		int firstVisible = 0;
		int lastVisible = products == null?  0 :products.size();
		// Walks child indexes from 0 up to the product count. getChildAt returns null past the
		// children that exist, and those indexes are skipped.
		for (int i = firstVisible, j = lastVisible; i < j; i++) {
			View view = gridView.getChildAt(i);
			if (view == null) {
				continue;
			}
			ImageView imageView = (ImageView) view
					.findViewById(R.id.iv_reward_product);
			// Even cells move 10 px over 400 ms and odd cells move 30 px over 800 ms, so
			// neighbouring cells sway out of step.
			imageView.startAnimation(i % 2 == 0 ? animationLeft : animationRight);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		sensorManager = (SensorManager) getActivity().getSystemService(
				Activity.SENSOR_SERVICE);
		accelerometer = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		gridView = (GridView) inflater.inflate(R.layout.gridview_product_list,
				null);
		gridView.setAdapter(new RewardAdapter(products,
				((BaseActivity) getActivity())));
		return gridView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
		    // Empties the list passed to the constructor. A null list, as with the no-argument
		    // constructor, throws and is caught.
		    this.products.clear();
		    this.products=null;
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		sensorManager.registerListener(this, accelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		// Readings with |x| under 0.3 are dropped before the time check, so they do not restart
		// the 200 ms window.
		if (Math.abs(x) < 0.3) {
			return;
		}
		long currentTime = System.currentTimeMillis();
		long timeDiff = currentTime - lastShakeTime;

		// check if too frequently
		if (timeDiff <= 200) {
			return;
		}
		lastShakeTime = currentTime;
		TranslateAnimation animationLeft = null;
		TranslateAnimation animationRight = null;

		// Trace: at state 0, x = -1.0 builds 0→10 and 0→30 animations and sets state -1. A later x
		// = 0.5 then builds 10→0 and 30→0 and returns to state 0.
		if ((x < -0.800000) && (swayState != (-1))) {
			if (swayState == 0) {
				animationLeft = new TranslateAnimation(0,
						10.0f,0,0);
				animationRight = new TranslateAnimation(0,
						30.0f,0,0);
			} else if (swayState == 1) {
				animationLeft = new TranslateAnimation(-10.0f,
						10.0f,0,0);
				animationRight = new TranslateAnimation(-30.0f,
						30.0f, 0,0);
			}
			swayState = -1;
		}

		// Readings strictly inside ±0.8 re-centre the images. At state 0 nothing is built, and x
		// of exactly ±0.8 matches no branch.
		if ((x > -0.800000) && (x < 0.800000)) {
			if (swayState == -1) {
				animationLeft = new TranslateAnimation(10.0f, 0,0,0);
				animationRight = new TranslateAnimation(30.0f,
						0,0,0);
			} else if (swayState == 1) {
				animationLeft = new TranslateAnimation(-10.0f, 0,0,0);
				animationRight = new TranslateAnimation(-30.0f,
						0,0,0);
			}
			swayState = 0;
		}

		if ((x > 0.800000) && (swayState != 1)) {
			if (swayState == 0) {
				animationLeft = new TranslateAnimation(0,
						-10.0f,0,0);
				animationRight = new TranslateAnimation(0,
						-30.0f,0,0);
			} else if (swayState == -1) {
				animationLeft = new TranslateAnimation(10.0f,
						-10.0f,0,0);
				animationRight = new TranslateAnimation(30.0f,
						-30.0f,0,0);
			}
			swayState = 1;
		}

		// Animations exist only after a state change. fillAfter keeps each image at its end
		// offset, which the next transition starts from.
		if (animationLeft != null && animationRight != null) {
			animationLeft.setFillAfter(true);
			animationRight.setFillAfter(true);
			animationLeft.setDuration(400);
			animationRight.setDuration(800);
			startAnimations(animationLeft, animationRight);
		}
	}
}
