/*
 * Wraps the EPG request for EPGActivity with a loading indicator from start to finish and passes
 * the raw success body to activity.parseEpgResponse, which does all of the parsing.
 */
package cn.obdelia.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

class EpgResponseHandler extends AsyncHttpResponseHandler {
	
	final EPGActivity activity;
	
	EpgResponseHandler(EPGActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}
	
    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }
	
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		activity.parseEpgResponse(content);
	}
}
