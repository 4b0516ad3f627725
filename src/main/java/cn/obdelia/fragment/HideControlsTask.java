/*
 * Hides the bottom control bar with a fade-out. In landscape it also hides the title and the sound
 * controls. PlaybackCompletedTask cancels the pending run through hideControlsTask.
 */
package cn.obdelia.fragment;

import android.view.View;

class HideControlsTask implements Runnable {

	final ProgramInfoFragment outer;
	
	HideControlsTask(ProgramInfoFragment o) {
		outer = o;
	}

	@Override
	public void run() {
		outer.bottomControls.setVisibility(View.INVISIBLE);
		outer.bottomControls.startAnimation(outer.fadeOutAnim);
		if (outer.landscape) {
			outer.titleText.setVisibility(View.INVISIBLE);
			outer.soundControls.setVisibility(View.INVISIBLE);
			// Only the title gets the fade; the sound controls just disappear.
			outer.titleText.startAnimation(outer.fadeOutAnim);
		}
	}
	
}
