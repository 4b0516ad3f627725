/*
 * Builds and shows a new BindSuccessDialog on the home page activity held by its receiver; each
 * run creates a separate dialog.
 */
package cn.obdelia.activity;

import cn.obdelia.widget.BindSuccessDialog;

class DelayedDialogTask implements Runnable {
	final DelayedDialogReceiver delayedDialogReceiver;

	DelayedDialogTask(final DelayedDialogReceiver delayedDialogReceiver) {
	    super();
	    this.delayedDialogReceiver = delayedDialogReceiver;
	}

	@Override
	public void run() {
	    BindSuccessDialog bindSuccessDialog = new BindSuccessDialog(this.delayedDialogReceiver.activity);
	    bindSuccessDialog.show();
	}
    }
