/*
 * Fragment that lists movie lotteries. Creating its view inflates the layout, attaches a
 * MovieLotteryAdapter behind a non-selectable header, and requests the list with a
 * MovieLotteryHandler. That handler fills the shared movies list and the adapter and toggles the
 * failure layout; tapping the failure layout repeats the request.
 */
package cn.obdelia.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.obdelia.R;
import cn.obdelia.adapter.MovieLotteryAdapter;
import cn.obdelia.common.net.MovieLotteryListRequest;
import cn.obdelia.common.net.MovieLotteryListResponse;
import cn.obdelia.net.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class MovieLotteryFragment extends Fragment implements View.OnClickListener{

    View rootView;
	/**
	 * MovieLotteryHandler clears this list and then adds the new entries on each successful load.
	 */
	List<MovieLotteryListResponse.MovieLotteryDetail> movies = new ArrayList<MovieLotteryListResponse.MovieLotteryDetail>();
    MovieLotteryAdapter adapter;
    LinearLayout loadingFailedLayout;
    
    /**
     * Attaches an empty arguments bundle, so getArguments() returns non-null.
     */
    public static MovieLotteryFragment newInstance(){
    	MovieLotteryFragment fragment = new MovieLotteryFragment();
    	Bundle args = new Bundle();
    	fragment.setArguments(args);
    	return fragment;
    }
    
    private void initView(LayoutInflater inflater){
    	// With a null root, the layout's own root layout parameters are dropped; the view is
    	// returned from onCreateView instead.
    	rootView = inflater.inflate(R.layout.activity_lottery_movie, null);
    	ListView  movieLotteryListView = (ListView) rootView.findViewById(R.id.lv_lottery_movie);
    	loadingFailedLayout = (LinearLayout)rootView.findViewById(R.id.ll_lotterylist_failed_loading);
    	loadingFailedLayout.setOnClickListener(this);
        adapter = new MovieLotteryAdapter(getActivity());
        View foot = inflater.inflate(R.layout.item_movie_list_foot, null);
        // The false argument makes the header row non-selectable, and it is added before
        // setAdapter.
        movieLotteryListView.addHeaderView(foot, null, false);
        movieLotteryListView.setAdapter(adapter);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            movieLotteryListView.setClipChildren(true);
        }
    }
    
    private void loadMovieLotteryList(){
    	MovieLotteryListRequest request = new MovieLotteryListRequest();
    	ApiRequests.getVoucherList(request, new MovieLotteryHandler(this));
    }
    

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		  initView(inflater);
		  // Every time the view is created, a fresh request is sent.
		  loadMovieLotteryList();
	      return rootView;
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// Only the failure layout has a case, and tapping it retries the load.
			case R.id.ll_lotterylist_failed_loading:
				loadMovieLotteryList();
		}
		
	}
   

}
