package cn.obdelia.fragment;

class ShowBindErrorTask implements Runnable {
	
	final BindResultCallback callback;
	final String message;

	ShowBindErrorTask(BindResultCallback bindResultCallback, String msg) {
		callback = bindResultCallback;
		message = msg;
	}

	@Override
	public void run() {
		callback.fragment.activity.hideLoading();
		// 显示绑定失败的弹窗
		callback.fragment.showBindDialog("http://apin.sampleco.example:8080/api/" + message);
	}
}
