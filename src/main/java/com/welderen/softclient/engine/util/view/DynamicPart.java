/*
 * Shows a transition (loading) Part while a background task runs, then restores the original
 * content and hands the task result to a UI callback. start() posts WHAT_SHOW_PROCESS_PART,
 * registers itself as the task's ProcessNoticeInterface and starts the task. The task later calls
 * taskComplete, which posts WHAT_SHOW_PART and passes the result and this handler to the
 * DynamicUiInterface. View changes go through the handler, so the swap happens on the handler's
 * thread whichever thread calls taskComplete. setTransitionAction and setTransitionPart must be
 * called before start().
 */
package com.welderen.softclient.engine.util.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.welderen.softclient.engine.util.container.DataInterface;
import com.welderen.softclient.engine.util.http.ProcessNoticeInterface;
import com.welderen.softclient.engine.util.interfaces.RunInterface;

/**
 * 用于在指定位数显示指定的页面，在前期设置好后就自动完成，全由内部管理。 <br>
 * <p>指定一个过渡的Part 用于显示加载等待界面 调用setTransitionPart()。 <br>
 * <p>自动完成各种的状态显示 <br>
 * <p>一般情况不需要调用 taskComplete，只需要绑定 RunInterface <br>
 * 
 * 
 * 特殊处理的 如果有 对应异步更新用 REFRESH_LISTVIEW 标注次更新界面
 * 
 */
public class DynamicPart extends Part implements ProcessNoticeInterface {

	public static interface DynamicActionInterface extends RunInterface {
		/**
		 * 设置状态对象
		 * 
		 * @param noticeInterface
		 */
		public void setProcessNoticeInterface(
				ProcessNoticeInterface noticeInterface);
	}

	public static interface DynamicUiInterface {// 抽象数值的处理 对于业务的控制应该再封装一层

		/**
		 * 结果处理
		 * 
		 * @param handler
		 *            显示handler
		 * @param resultsCode
		 *            结果码
		 * @param param
		 *            传参
		 * @param results
		 *            返回结果 Object 类型，自行还原成自己要的对象
		 */
		public void resultsProcessing(Handler handler, int resultsCode,
				DataInterface param, Object results);

		public void handleMessage(Message msg);
	}

	/**
	 * The handler reacts itself only to these two codes; any other what value, including
	 * DOWNLOAD_OPERATION_TIPS and REFRESH_LISTVIEW, is passed on to the DynamicUiInterface.
	 */
	public static int WHAT_SHOW_PROCESS_PART = -1;
	public static int WHAT_SHOW_PART = -2;
	public final static int DOWNLOAD_OPERATION_TIPS = -3;
	
	public final static int REFRESH_LISTVIEW = -4;

	Part transitionPart = null;// 过渡Part，显示加载等待等界面

	private DynamicActionInterface mDynamicActionInterface = null;

	DynamicUiInterface mDynamicUiInterface = null;

	public DataInterface xmlRuleData = null;

	public DynamicPart(Part parent) {
		this(parent, 0);
	}

	public DynamicPart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicPart(Context context, int layoutId) {
		super(context, layoutId);
	}

	public DynamicPart(Part parent, int layoutId) {
		super(parent, layoutId);
	}

	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT_SHOW_PROCESS_PART) {
				openNewWindow(transitionPart);
			} else if (msg.what == WHAT_SHOW_PART) {
				// Removes the transition view; backPreviousWindow then re-adds the content Part
				// recorded, either the inflated layout or the saved children.
				removeAllViews();
				backPreviousWindow();
			} else {
				if (mDynamicUiInterface != null)
					mDynamicUiInterface.handleMessage(msg);
			}
		}

	};

	/**
	 * 设置可换界面
	 * 
	 * @param ui
	 */
	public void setDynamicInterface(DynamicUiInterface ui) {
		mDynamicUiInterface = ui;
	}

	/**
	 * Progress text is not displayed; the transition Part is the only progress indicator.
	 */
	@Override
	public final void setProcessText(String notice) {

	}

	/**
	 * 执行任务 【只需要绑定即可】
	 * 
	 * @param transitionAction
	 *            执行任务
	 */
	public void setTransitionAction(DynamicActionInterface transitionAction) {
		mDynamicActionInterface = transitionAction;
	}

	/**
	 * 设置一个过渡Part，用来显示加载等待等界面，平常用来加载画面使用。 不用设置大小，自动适配
	 * 
	 * @param transitionPart
	 *            过渡Part
	 */
	public void setTransitionPart(Part transitionPart) {
		this.transitionPart = transitionPart;
	}

	public void start() {
		// Posted rather than applied directly, so the transition view appears when the handler's
		// looper gets to it; the task starts right after and may already be running by then.
		handler.sendEmptyMessage(WHAT_SHOW_PROCESS_PART);
		mDynamicActionInterface.setProcessNoticeInterface(this);
		mDynamicActionInterface.start();
	}

	@Override
	public final void taskComplete(int resultsCode, DataInterface param,
			Object results) {
		// Takes the measured size once if the constructor got no positive size, for example when
		// the parent was not yet laid out; the content that backPreviousWindow restores then gets
		// real dimensions.
		if (width <= 0 || height <= 0) {
			width = getWidth();
			height = getHeight();
		}
		// Messages are handled in order, so this runs after the earlier WHAT_SHOW_PROCESS_PART and
		// the content is restored even when the task finishes before the transition view is shown.
		handler.sendEmptyMessage(WHAT_SHOW_PART);
		if (mDynamicUiInterface != null)
			mDynamicUiInterface.resultsProcessing(handler, resultsCode, param,
					results);

	}

}
