package cn.obdelia.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.obdelia.common.net.SearchContentRequest;
import cn.obdelia.net.ApiRequests;

/**
 * Switches the button label with the input and requests suggestions.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text turns the button into the close action checked by
		// SearchButtonClickListener.
		if (s.length() == 0) {
			activity.searchButton.setText("取消");
			activity.showDefaultView();
		} else {
			activity.searchButton.setText("搜索");
			// The first text change only arms suggestions; later ones query the server.
			if (activity.suggestEnabled) {
				SearchContentRequest request = new SearchContentRequest();
				request.setProg_name(s.toString());
				ApiRequests.send("search/suggestion", request,
						new SearchResponseHandler(this));
			} else {
				activity.suggestEnabled = true;
			}
		}
	}
}
