/*
 * Posted by BindScanHandler 800 ms after a bind failure to resume camera decoding.
 */
package cn.obdelia.fragment;

class RestartPreviewTask implements Runnable {
	
	final BindScanHandler handler;
	
	RestartPreviewTask(BindScanHandler bindScanHandler) {
		handler = bindScanHandler;
	}

	@Override
	public void run() {
		// 失败后重新预览扫描
		handler.fragment.restartPreview();
	}
}
