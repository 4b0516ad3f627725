/*
 * Supplies one ProgramInfoFragment per program in the list set by setPrograms, and labels each
 * page with the program's start time as HH:mm. Fragments are made lazily and kept in a map by
 * position, so asking again for a position returns the same instance.
 */
package cn.obdelia.adapter;

import android.support.v4.app.Fragment;

import cn.obdelia.datamodel.OneChannelProgram;
import cn.obdelia.fragment.ProgramInfoFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ProgramPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	
	 private ArrayList<OneChannelProgram> programs= new ArrayList<OneChannelProgram>();
	 private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	 private HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
	public ProgramPagerAdapter(android.support.v4.app.FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if (fragments.containsKey(position)){
			fragment = fragments.get(position);
		}
		else{
			fragment = ProgramInfoFragment.newInstance(programs.get(position%programs.size()));
			fragments.put(position, fragment);
		}
		return fragment;
	}

	public void setPrograms (ArrayList<OneChannelProgram> programs){
		this.programs = programs;
	}
	@Override
	public int getCount() {
		return programs.size();
	}

	public CharSequence getProgramName(int position) {
		OneChannelProgram oneChannelProgram = programs.get(position%programs.size());
		return oneChannelProgram.getProgName();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// The start time is a long passed to SimpleDateFormat, which treats a Number as epoch
		// milliseconds and formats it in the default time zone.
		long time = programs.get(position%programs.size()).getStartTime();
		return timeFormat.format(time);
	}

}
