/*
 * Reserves the captured program's schedule by id on click. It passes along the button captured at
 * construction rather than the clicked view v.
 */
package cn.obdelia.activity;

import android.view.View;
import android.widget.Button;

import cn.obdelia.datamodel.SearchResultProgram;

class SearchReserveClickListener implements android.view.View.OnClickListener {
	final SearchActivity activity;
	final Button button;
	final SearchResultProgram program;

	SearchReserveClickListener(SearchActivity activity, Button button,
			SearchResultProgram program) {
		this.activity = activity;
		this.button = button;
		this.program = program;
	}

	public void onClick(View v) {
		activity.reserveProgram(button, program.getScheduleId());
	}
}
