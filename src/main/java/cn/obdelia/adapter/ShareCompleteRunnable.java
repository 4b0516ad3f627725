/*
 * Delayed task that tells the confirm-order activity the order was shared to WeChat, reaching the
 * activity through the click listener's adapter.
 */
package cn.obdelia.adapter;

class ShareCompleteRunnable implements Runnable {
	final ShareClickListener owner;
	
	ShareCompleteRunnable(ShareClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.activity.informShareResult(owner.owner.orderId, "weixin");
	}
}
