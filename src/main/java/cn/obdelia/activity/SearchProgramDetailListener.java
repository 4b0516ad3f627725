/*
 * On click, calls playLiveChannel with the result program's name and icon, followed by the name
 * and image URL captured at construction; the program's fields are read at click time.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.datamodel.SearchResultProgram;

class SearchProgramDetailListener implements android.view.View.OnClickListener {
	final SearchActivity activity;
	final SearchResultProgram program;
	final String name;
	final String imageUrl;

	SearchProgramDetailListener(SearchActivity activity,
			SearchResultProgram program, String name, String imageUrl) {
		this.activity = activity;
		this.program = program;
		this.name = name;
		this.imageUrl = imageUrl;
	}

	public void onClick(View v) {
		activity.playLiveChannel(program.getProgName(), program.getIconUrl(),
				name, imageUrl);
	}
}
