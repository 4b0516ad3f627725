/*
 * Shows the buffer percentage that BufferCacheListener stored in selectedIndex; 42 becomes "42%".
 */
package cn.obdelia.fragment;

class UpdateBufferPercentTask implements Runnable {

	final ProgramInfoFragment outer;
	
	UpdateBufferPercentTask(ProgramInfoFragment o) {
		outer = o;
	}

	@Override
	public void run() {
		outer.cachePercentText.setText(outer.selectedIndex + "%");
	}
	
}
