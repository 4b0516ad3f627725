/*
 * Maps each ReadTVPlayer.VideoScale constant's ordinal to a case number from 1 to 4 for switching
 * on scale modes. The slot for any other constant stays 0.
 */
package cn.obdelia.widget;

class VideoScaleSwitchMap{
	
	static final int[] VIDEO_SCALE_CASES = new int[ReadTVPlayer.VideoScale.values().length];

	static {
		// Each entry is guarded on its own, so a constant missing at run time leaves only its own
		// slot at 0.
		try {
			VIDEO_SCALE_CASES[ReadTVPlayer.VideoScale.fullscreen.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			VIDEO_SCALE_CASES[ReadTVPlayer.VideoScale.Ratio4_3.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			VIDEO_SCALE_CASES[ReadTVPlayer.VideoScale.Ratio3_2.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			VIDEO_SCALE_CASES[ReadTVPlayer.VideoScale.Ratio16_9.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
