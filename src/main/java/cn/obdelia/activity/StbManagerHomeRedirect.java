/*
 * Runnable that opens HomePageActivity at page index 0, without finishing this activity.
 */
package cn.obdelia.activity;

import android.content.Intent;

class StbManagerHomeRedirect implements Runnable {
	final STBManagerActivity activity;

	StbManagerHomeRedirect(STBManagerActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Intent intent = new Intent(activity, HomePageActivity.class);
		intent.putExtra("homePageIndex", 0);
		activity.startActivity(intent);
	}
}
