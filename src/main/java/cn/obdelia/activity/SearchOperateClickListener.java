/*
 * Opens program info for a search result and remembers its operate button on the activity.
 */
package cn.obdelia.activity;

import android.view.View;
import android.widget.Button;

import cn.obdelia.R;
import cn.obdelia.datamodel.SearchResultProgram;

class SearchOperateClickListener implements android.view.View.OnClickListener {
	final SearchActivity activity;
	final SearchResultProgram program;
	final String type;

	SearchOperateClickListener(SearchActivity activity,
			SearchResultProgram program, String type) {
		this.activity = activity;
		this.program = program;
		this.type = type;
	}

	public void onClick(View v) {
		activity.openProgramInfo(program, type);
		// Set after openProgramInfo returns; findViewById searches v and its descendants and gives
		// null when none matches.
		activity.reserveButton = (Button) v
				.findViewById(R.id.btn_search_result_operate);
	}
}
