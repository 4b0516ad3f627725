/*
 * Opens the remote control only when spareLong3 minus spareLong2 (touch up and down times set by
 * DragTouchListener) is under 180 ms; down at 1000 and up at 1150 gives 150 and opens it.
 */
package cn.obdelia.activity;

class ClickDelayCheckTask implements Runnable {

	final DelayedClickListener owner;
	
	ClickDelayCheckTask(DelayedClickListener owner){
		this.owner=owner;
	}
	
	@Override
	public void run() {
		if(owner.activity.spareLong3-owner.activity.spareLong2<180L){
			owner.activity.openRemoteControl();
		}
	}

}
