/*
 * Drives a three-colour chase on RoundPlanView. Each message paints every item blue, white or pink
 * by index modulo 3, shifts the pattern one step and invalidates the view.
 */
package cn.obdelia.widget;

import android.os.Handler;
import android.os.Message;

class  RoundPlanHandler extends Handler {
	final RoundPlanView view;
	
	RoundPlanHandler(RoundPlanView view){
		this.view=view;
	}
	
	public void handleMessage(Message msg) {
		// The message is reposted first on every call, so the 400 ms tick continues while running
		// is false and only the repainting is skipped.
		view.handler.sendEmptyMessageDelayed(0, 400);
		if(view.running){
			// selectedIndex cycles -1, 0, 1, -1. Item 0 shows blue, white, pink in turn, and item
			// 1 shows white, pink, blue. Any other value changes no bitmaps but still invalidates.
			if(view. selectedIndex==-1){
				for (int i = 0; i < view.items.size(); i++) {
					if (i % 3 == 0) {
						view.items.get(i).bitmap = view.blueBitmap;
					} else if (i % 3 == 1) {
						view.items.get( i).bitmap = view.whiteBitmap;
					} else if (i % 3 == 2) {
						view.items.get( i).bitmap = view.pinkBitmap;
					}
				}
				view. selectedIndex=0;
			}else if(view. selectedIndex==0){
				for (int i = 0; i < view.items.size(); i++) {
					if (i % 3 == 0) {
						view.items.get( i).bitmap = view.whiteBitmap;
					} else if (i % 3 == 1) {
						view.items.get(i).bitmap = view.pinkBitmap;
				    } else if (i % 3 == 2) {
						view.items.get( i).bitmap = view.blueBitmap;
					}
				}
				view. selectedIndex=1;
			}else if(view. selectedIndex==1){
				for (int i = 0; i < view.items.size(); i++) {
				     
					if (i % 3 == 0) {
						view.items.get( i).bitmap = view.pinkBitmap;
					} else if (i % 3 == 1) {
						view.items.get( i).bitmap = view.blueBitmap;
				    } else if (i % 3 == 2) {
						view.items.get( i).bitmap = view.whiteBitmap;
					}
				}
				view. selectedIndex=-1;
			}
			view.invalidate();
		}
	}
	
	
}
