/*
 * On any message, builds one clickable row per entry in activity.keywords inside recommendLayout,
 * then shows the default view; the message content is ignored.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.obdelia.R;

class SearchRecommendHandler extends Handler {
	final SearchActivity activity;

	SearchRecommendHandler(SearchActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		for (int i = 0; i < activity.keywords.size(); i++) {
			View view = activity.inflater.inflate(R.layout.item_search_default,
					null);
			TextView textView = (TextView) view
					.findViewById(R.id.tv_search_recommend);
			textView.setText(activity.keywords.get(i).toString());
			activity.recommendLayout.addView(view);
			// The index i is captured, not the text; SearchRecommendClickListener looks the
			// keyword up again when tapped.
			view.setOnClickListener(new SearchRecommendClickListener(this, i));
		}

		activity.showDefaultView();
	}
}
