/*
 * Runnable posted by LuckyDrawDetailHandler that scrolls the detail activity's scroll view back to
 * the top.
 */
package cn.obdelia.activity;

class WinnersScrollToTopTask implements Runnable{
	
	final LuckyDrawDetailHandler detailHandler;
	
	WinnersScrollToTopTask(LuckyDrawDetailHandler handler){
		this.detailHandler = handler;
	}

	@Override
	public void run() {
		detailHandler.activity.scrollView.scrollTo(0, 0);
	}
}
