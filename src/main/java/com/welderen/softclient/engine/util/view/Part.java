/*
 * Base container for screen navigation. It is a vertical LinearLayout that holds either one
 * inflated layout or a set of added child views, and it can replace them with another view and
 * later restore them. openNewWindow and its animated variants swap in a single child sized by
 * getOneChildLayout; before the first swap, they record the current children in listView.
 * backPreviousWindow rebuilds the original content from mViewGroup or listView, and back() and key
 * presses call it on mParent. width and height, taken from the parent or given explicitly, decide
 * the layout parameters used when content is re-added.
 */
package com.welderen.softclient.engine.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 这是个核心类，页面控制都基于该类。<br>
 * 页面穿插在传参，控制页面的弹性控制。<br>
 * <p>传入一个layout 资源id，Part 就会自动加载此layout。方便不同的页面注入。<br>
 * 在调用构造函数{@link Part#Part(Context)}及{@link Part#Part(Part, int)}。 <br>
 * <p>也可以默认，调用 {@link Part#setDefaultBackgroundColor(int)}设置背景<br>
 */
public class Part extends LinearLayout {
	/**
	 * 默认背景颜色(ID)
	 */
	public static int defaultBackgroundColor = 0;

	/**
	 * When set, views passed to addView go inside this layout rather than directly into the Part,
	 * and listView stays empty.
	 */
	private ViewGroup mViewGroup = null;// 对应的layout view 本容器内就一个该对象
	/**
	 * Views that backPreviousWindow restores when no layout is inflated, each with the parameters
	 * it was added with, or null parameters when openNewWindow captured it.
	 */
	private ArrayList<PartEntry> listView = new ArrayList<Part.PartEntry>();
	private int mLayoutId = 0;// 对应的layout id.

	public Part mParent = null;// 上级

	/**
	 * Stays 0 when no layout was loaded.
	 */
	public int partLayoutId = 0;// 该Part加载的layout id
	/**
	 * 0 means unknown; when width and height are both 0, getOneChildLayout uses fill-width,
	 * weight-1 parameters instead of a fixed size.
	 */
	public int height = 0;// 传入初始高
	public int width = 0;// 传入初始宽

	public Part(Context context) {
		this(context, 0);
	}

	/**
	 * 通过layout 资源id 构建Part <br>
	 * 
	 * @param context
	 *            上下文
	 * @param layoutId
	 *            layout 资源id，大于0时加载该layout
	 */
	public Part(Context context, int layoutId) {
		super(context);
		formatLayout(layoutId);
	}

	/**
	 * Does not go through formatLayout, so no layout is inflated and the orientation is not forced
	 * to vertical.
	 */
	public Part(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Part(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		formatLayout(layoutId);
	}

	/**
	 * 隐藏，显示，返回 全是通过parent进行， 高宽自适应Parent <br>
	 * 
	 * @param parent
	 *            上级Part
	 */
	public Part(Part parent) {
		this(parent, 0);
	}

	/**
	 * 通过传入Part，进行构建自己的Part。高宽自适应Parent <br>
	 * 
	 * @param parent
	 *            上级Part
	 * @param layoutId
	 *            layout 资源id，大于0时加载该layout
	 */
	public Part(Part parent, int layoutId) {
		super(parent.getContext());
		mParent = parent;
		// The parent's size is read at this moment; if the parent is not laid out yet both values
		// are 0 and content falls back to weight-based parameters.
		width = mParent.getWidth();
		height = mParent.getHeight();
		formatLayout(layoutId);
	}

	/**
	 * 通过传入Part，进行构建自己的Part，同时设定自己的高宽 <br>
	 * 高宽不都大于0时，自适应Parent视图
	 * 
	 * @param parent
	 *            上级Part
	 * @param layoutId
	 *            layout 资源id，大于0时加载该layout
	 * @param partWidth
	 *            控件宽度
	 * @param partHeight
	 *            控件高度
	 */
	public Part(Part parent, int layoutId, int partWidth, int partHeight) {
		super(parent.getContext());
		mParent = parent;
		// Both values must be positive; (300, 0), for example, falls back to the parent's size.
		if (partWidth > 0 && partHeight > 0) {
			width = partWidth;
			height = partHeight;
		} else {
			width = mParent.getWidth();
			height = mParent.getHeight();
		}

		formatLayout(layoutId);

	}

	private void applyRotation(View myView, float start, float end,
			float centerX, float centerY) {
		// Create a new 3D rotation with the supplied parameter
		Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX,
				centerY, 310.0f, true);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());

		myView.startAnimation(rotation);
	}

	private void formatLayout(int layoutId) {
		setOrientation(LinearLayout.VERTICAL);
		mLayoutId = layoutId;
		// Ids of 0 or below load nothing, leaving the Part empty for views added later.
		if (mLayoutId > 0) {
			partLayoutId = mLayoutId;
			// Inflating with a null root drops the layout root's own layout parameters;
			// getOneChildLayout supplies new ones when it is added.
			mViewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(
					mLayoutId, null);
		}
		if (mViewGroup != null) {

			// Calls super.addView because this class's addView would add the layout into itself
			// once mViewGroup is set.
			super.addView(mViewGroup, getOneChildLayout());
		}

	}

	/**
	 * 自定义布局
	 * 
	 * @param layoutWidth
	 *            布局宽度
	 * @param layoutHeight
	 *            布局高度
	 * @return 布局实例
	 */
	public static LayoutParams getLayoutCustomize(int layoutWidth,
			int layoutHeight) {
		return new LayoutParams(layoutWidth, layoutHeight);
	}

	/**
	 * 默认布局 宽高自适应
	 * 
	 * @return 布局实例
	 */
	public static LayoutParams getLayoutDefault() {
		return getLayoutCustomize(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 宽度填充父布局，高度自适应
	 * 
	 * @return 布局实例
	 */
	public static LayoutParams getLayoutFillWidth() {
		return getLayoutCustomize(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 返回手工设置比重（左右占满，高度自适应）
	 * 
	 * @param layoutWeight
	 *            比重，大于0时生效
	 * @return 布局【占据左右】实例
	 */
	public static LayoutParams getLayoutHWeight(int layoutWeight) {
		LayoutParams lp = getLayoutFillWidth();
		if (layoutWeight > 0)
		{
			// Weight shares leftover space among siblings in the vertical direction; siblings with
			// weights 1 and 2 split it 1:2.
			lp.weight = layoutWeight;
		}
		return lp;
	}

	/**
	 * 返回手工设置比重（自适应宽度）
	 * 
	 * @param layoutWeight
	 *            比重，大于0时生效
	 * @return 布局实例
	 */
	public static LayoutParams getLayoutWHWeight(int layoutWeight) {
		LayoutParams lp = getLayoutDefault();
		if (layoutWeight > 0)
		{
			lp.weight = layoutWeight;
		}
		return lp;
	}

	private LayoutParams getOneChildLayout() {
		LayoutParams lp = null;
		// Either dimension being positive gives a fixed size; width 480 with height 0 yields 480
		// by 0. Only when both are 0 does the child fill the width with weight 1.
		if (width > 0 || height > 0) {
			lp = getLayoutCustomize(width, height);
		} else {
			lp = getLayoutHWeight(1);
		}
		return lp;

	}

	/**
	 * Incoming animation for a new window. The set scales from 0.8 to 1, slides in from the right
	 * edge, and runs rotate3dAnimation1, each for about 500 ms. The vertical start offset is 10%
	 * of the height, matching the 0.8 scale: with height 1000, (1000 - 800) / 2 = 100 px.
	 */
	final AnimationSet startAnimation() {

		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f,
				0.8f);
		scaleAnimation.setDuration(10);
		scaleAnimation.setInterpolator(new AccelerateInterpolator());

		TranslateAnimation translateAnimation2 = new TranslateAnimation(
				getWidth(), 0, (getHeight() - getHeight() * 0.8f) / 2, 0);
		translateAnimation2.setDuration(500);
		translateAnimation2.setStartOffset(10);
		translateAnimation2.setInterpolator(new AccelerateInterpolator());

		ScaleAnimation scaleAnimation1 = new ScaleAnimation(0.8f, 1.0f, 0.8f,
				1.0f);
		scaleAnimation1.setDuration(500);
		scaleAnimation1.setStartOffset(10);
		scaleAnimation1.setInterpolator(new AccelerateInterpolator());

		TranslateAnimation translateAnimation = new TranslateAnimation(0,
				getWidth() / 2, 0, 0);
		translateAnimation.setDuration(10);
		translateAnimation.setInterpolator(new AccelerateInterpolator());

		Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(0, 0, 0, 0,
				200, false);
		rotate3dAnimation.setDuration(10);
		rotate3dAnimation.setInterpolator(new AccelerateInterpolator());

		Rotate3dAnimation rotate3dAnimation1 = new Rotate3dAnimation(30, 0, 0,
				0, 0, false);
		rotate3dAnimation1.setDuration(500);
		rotate3dAnimation1.setInterpolator(new AccelerateInterpolator());

		AnimationSet animatoinSet = new AnimationSet(true);
		animatoinSet.addAnimation(scaleAnimation1);
		animatoinSet.addAnimation(translateAnimation2);
		animatoinSet.addAnimation(rotate3dAnimation1);
		animatoinSet.setFillBefore(false);
		return animatoinSet;
	}

	/**
	 * 添加View，默认宽填充父类
	 * 
	 * @param child
	 *            view
	 */
	@Override
	public void addView(View child) {
		// Default parameters: MATCH_PARENT width, WRAP_CONTENT height.
		addView(child, getLayoutFillWidth());
	}

	/**
	 * 添加View
	 * 
	 * @param child
	 *            view
	 * @param weight
	 *            比重（超过1便是 1倍以上的占据率）
	 */
	@Override
	public void addView(View child, int weight) {
		// A weight of 0 or below leaves the weight unset, giving plain fill-width, wrap-height
		// parameters.
		addView(child, getLayoutHWeight(weight));
	}

	/**
	 * 添加View
	 * 
	 * @param child
	 *            view
	 * @param param
	 *            布局参数
	 */
	public void addView(View child, LayoutParams param) {
		// With an inflated layout, views go into it unrecorded because backPreviousWindow restores
		// the layout as a whole; otherwise each view is recorded so it can be re-added after a
		// window swap.
		if (mViewGroup != null) {
			mViewGroup.addView(child, param);
		} else {
			listView.add(new PartEntry(child, param));
			super.addView(child, param);
		}

	}

	/**
	 * Closes this Part's window by having the parent restore its own recorded content.
	 */
	public boolean back() {
		if (mParent == null)
			throw new NullPointerException(
					"Use the return function, the parent can not be empty!!");
		return mParent.backPreviousWindow();
	}

	protected boolean backPreviousWindow() {
		boolean result = false;
		// With nothing recorded there is nothing to restore: the current children stay and false
		// is returned.
		if (mViewGroup != null || listView.size() > 0) {
			PartEntry entry = null;
			super.removeAllViews();
			if (mViewGroup != null) {
				super.addView(mViewGroup, getOneChildLayout());
				mViewGroup.requestFocus();
				result = true;
			} else {

				int size = listView.size();
				// A single recorded view gets this Part's size when known. With null parameters it
				// uses getOneChildLayout; otherwise its stored parameters are overwritten, so
				// width 480 and height 0 set them to 480 by 0.
				if (size == 1) {
					entry = listView.get(0);
					if (entry.params == null) {
						super.addView(entry.view, getOneChildLayout());
					} else {
						if (width > 0 || height > 0) {
							entry.params.width = width;
							entry.params.height = height;
						}
						super.addView(entry.view, entry.params);
					}
					entry.view.requestFocus();
					result = true;
				} else {
					// Several views are re-added in recorded order with their stored parameters
					// untouched; each requestFocus follows the previous one, so focus ends on the
					// last view that can take it.
					for (int i = 0; i < size; i++) {
						entry = listView.get(i);
						if (entry != null) {
							if (entry.params == null) {
								// Keeps the view's own parameters. The one-argument overload
								// would go through this class's addView and record the view again.
								super.addView(entry.view, entry.view.getLayoutParams());
							} else {
								super.addView(entry.view, entry.params);
							}
							entry.view.requestFocus();
						}
					}
					result = true;
				}
			}

		}
		return result;

	}

	/**
	 * 回退到前一个Part序列。 调用前，先设置好parent。否则会出错
	 * 
	 * @return 回退的操作
	 */
	public boolean backWithRotate() {
		return mParent.backPreviousWindow();
	}

	/**
	 * 回退到前一个Part序列。 渐出消失效果，很快的消失。 调用前，先设置好parent。否则会出错
	 * 
	 * @return 回退的操作
	 */

	public boolean backWithScale() {
		if (mParent == null)
			throw new NullPointerException(
					"Use the return function, the parent can not be empty!!");
		ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 0.0f, 1.0f,
				0.0f);
		scaleAnimation1.setDuration(500);
		scaleAnimation1.setInterpolator(new AccelerateInterpolator());
		scaleAnimation1.setFillBefore(true);

		// The scale animation is attached to this Part, but the parent's backPreviousWindow runs
		// at once rather than after the 500 ms.
		this.setAnimation(scaleAnimation1);
		scaleAnimation1.start();
		return mParent.backPreviousWindow();
	}

	/**
	 * 通过id 寻找到控件
	 * 
	 * @param id
	 * @return View
	 */
	public View findLayoutById(int id) {
		// Looks inside the inflated layout when present, since added views live there.
		if (mViewGroup != null)
			return mViewGroup.findViewById(id);
		return findViewById(id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		int size = getChildCount();
		View v = null;
		// The first child that is a Part receives the key event and its result is returned, so
		// every key press, not only back, travels to the innermost Part; only a Part without child
		// Parts goes back to its parent.
		for (int i = 0; i < size; i++) {
			v = getChildAt(i);
			if (v != null) {
				if (v instanceof Part) {
					return v.onKeyDown(keyCode, event);
				}
			}
		}
		if (mParent != null) {
			result = back();
		}
		return result;
	}

	/**
	 * 打开一个新的Part序列。此方法虽是公用，但只针对 Part。 若想直接改变Part里面的一个界面 可进行使用。
	 * 
	 * @param child
	 *            放入一个的新视图，只有一个。最大限度为填充满全部。
	 */
	public void openNewWindow(View child) {
		PartEntry entry = null;
		// Captures the current children only on the first swap and only without an inflated
		// layout, so a second openNewWindow does not record the first window; backPreviousWindow
		// restores the original content.
		if (mViewGroup == null && listView.size() <= 0) {
			int size = getChildCount();
			for (int i = 0; i < size; i++) {
				entry = new PartEntry(getChildAt(i));
				listView.add(entry);
			}
		}
		super.removeAllViews();
		// Calls super.addView so the new window is neither recorded in listView nor placed inside
		// mViewGroup.
		super.addView(child, getOneChildLayout());
		child.requestFocus();

	}

	/**
	 * 打开一个新的Part序列。带缩放、平移及3D旋转动画。 此方法虽是公用，但只针对 Part。 若想直接改变Part里面的一个界面
	 * 可进行使用。
	 * 
	 * @param child
	 *            放入一个的新视图，只有一个。最大限度为填充满全部。
	 */
	public void openNewWindowWithRotate(final View child) {

		System.out.println("=====================start");
		ScaleAnimation scaleAnimation=new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f);
		scaleAnimation.setDuration(500);
		scaleAnimation.setInterpolator(new AccelerateInterpolator());
		
		// Moves the current content right by its full width while holding a vertical offset of 10%
		// of the height, matching the 0.8 scale; with height 1000 that is 100 px.
		TranslateAnimation translateAnimation2 = new TranslateAnimation(0,
				getWidth(), (getHeight() - getHeight() * 0.8f) / 2,
				(getHeight() - getHeight() * 0.8f) / 2);
		translateAnimation2.setDuration(500);
		translateAnimation2.setStartOffset(10);
		translateAnimation2.setInterpolator(new AccelerateInterpolator());

		TranslateAnimation translateAnimation = new TranslateAnimation(0,
				-getWidth() / 2, 0, 0);
		translateAnimation.setDuration(10);
		translateAnimation.setInterpolator(new AccelerateInterpolator());

		Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(0, 10, 0,
				0, 300, false);
		rotate3dAnimation.setDuration(10);
		rotate3dAnimation.setInterpolator(new AccelerateInterpolator());

		AnimationSet animatoinSet = new AnimationSet(true);
		animatoinSet.addAnimation(scaleAnimation);
		animatoinSet.addAnimation(translateAnimation);
		animatoinSet.addAnimation(translateAnimation2);
		animatoinSet.addAnimation(rotate3dAnimation);
		animatoinSet.setFillBefore(false);

		// When the outgoing set starts, the new child gets the set from startAnimation(); the
		// child is placed with openNewWindow only when the outgoing set ends.
		animatoinSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				openNewWindow(child);
				System.out.println("=====================end");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				AnimationSet animationSet = startAnimation();
				child.startAnimation(animationSet);
				System.out.println("=====================start");
			}
		});
		// This is View.startAnimation(Animation), not the no-argument method above that builds the
		// incoming set.
		startAnimation(animatoinSet);

	}

	/**
	 * 打开一个新的Part序列。放大式加载。 此方法虽是公用，但只针对 Part。 若想直接改变Part里面的一个界面
	 * 可进行使用。
	 * 
	 * @param child
	 *            放入一个的新视图，只有一个。最大限度为填充满全部。
	 */
	public void openNewWindowWithScale(View child) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f,
				1.0f);
		scaleAnimation.setDuration(500);
		scaleAnimation.setInterpolator(new AccelerateInterpolator());
		scaleAnimation.setFillBefore(true);

		child.setAnimation(scaleAnimation);
		scaleAnimation.start();
		openNewWindow(child);
	}

	/**
	 * 采用的跟 openNewWindow 相反。 跟换同一级别的界面，而不是而外添加新的界面。 此方法虽是公用，但只针对
	 * Part。 若想直接改变Part里面的一个界面 可进行使用。
	 * 
	 * @param child
	 *            放入一个的新视图，只有一个。最大限度为填充满全部。
	 */
	public void openTheSameLevelWindow(View child) {
		// Replaces the children without recording them, so backPreviousWindow restores what was
		// captured earlier, not the view being replaced here.
		super.removeAllViews();
		super.addView(child, getOneChildLayout());
		System.gc();

	}

	/**
	 * 设计默认的背景颜色
	 */
	public void setDefaultBackgroundColor() {
		this.setBackgroundResource(defaultBackgroundColor);
	}

	/**
	 * 设计默认的背景颜色
	 * 
	 * @param id
	 *            颜色ID
	 */
	public void setDefaultBackgroundColor(int id) {
		// The field is static, so this id becomes the default for every Part that later calls
		// setDefaultBackgroundColor().
		defaultBackgroundColor = id;
		this.setBackgroundResource(defaultBackgroundColor);
	}

	public void setParent(Part parent) {
		mParent = parent;
	}

	/**
	 * params is null for views captured by openNewWindow; backPreviousWindow then uses
	 * getOneChildLayout for a single view, or the view's own parameters for several.
	 */
	class PartEntry {
		public View view = null;
		public LayoutParams params = null;

		public PartEntry(View view) {
			this.view = view;
		}

		public PartEntry(View view, LayoutParams params) {
			this.view = view;
			this.params = params;
		}
	}

}
