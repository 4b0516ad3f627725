/*
 * Supplies CurrentFocusFragment pages for a looping carousel over the diagram list exposed by
 * getDiagrams. Callers fill that list, and the adapter maps each pager position back onto it with
 * a modulo, passing a one-based display index.
 */
package cn.obdelia.adapter;

import android.support.v4.app.Fragment;

import cn.obdelia.datamodel.CarouselDiagram;
import cn.obdelia.fragment.CurrentFocusFragment;

import java.util.ArrayList;

public class CarouselPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	
	private ArrayList<CarouselDiagram> diagrams= new ArrayList<CarouselDiagram>();

	public CarouselPagerAdapter(android.support.v4.app.FragmentManager fm) {
		super(fm);
	}

	// always reports the item as changed so pages are recreated
	@Override
	public int getItemPosition(Object object) { 
        // -2 is PagerAdapter.POSITION_NONE.
        return -2; 
    } 

	@Override
	public Fragment getItem(int position) {
		CurrentFocusFragment fragment = null;
		if (diagrams!=null&&diagrams.size()>0){
			// Example: with 3 diagrams, position 7 maps to diagram index 1 and display number 2.
			// With no diagrams the method returns null.
			fragment = CurrentFocusFragment.newInstance(diagrams.get(position%diagrams.size()),position%diagrams.size()+1);
			if (fragment==null){
				fragment = CurrentFocusFragment.newInstance(diagrams.get(0),1);
			}
		}
		return fragment;
	}

	// effectively endless paging unless there is a single diagram
	@Override
	public int getCount() {
		if (diagrams != null&&diagrams.size()==1){
			return 1;
		}
		return Integer.MAX_VALUE;
	}
	
	public ArrayList<CarouselDiagram> getDiagrams() {
		return diagrams;
	}

}
