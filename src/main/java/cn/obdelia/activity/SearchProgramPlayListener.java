/*
 * Each click passes the same captured search result program to the activity's requestReplay, so
 * each listener is tied to one program.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.datamodel.SearchResultProgram;

class SearchProgramPlayListener implements android.view.View.OnClickListener {
	final SearchActivity activity;
	final SearchResultProgram program;

	SearchProgramPlayListener(SearchActivity activity,
			SearchResultProgram program) {
		this.activity = activity;
		this.program = program;
	}

	public void onClick(View v) {
		activity.requestReplay(program);
	}
}
