/*
 * List adapter for the set-top boxes bound to the account, one BindedTvResponse per row. Each row
 * shows the box nickname. A check mark is visible only on the box whose user id equals the one
 * stored in preferences. The constructor casts its argument, so it must be an STBManagerActivity.
 * Each row's icon gets a StbInfoClickListener holding this adapter, the box and its position.
 */
package cn.obdelia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.STBManagerActivity;
import cn.obdelia.common.net.BindedTvResponse;
import cn.obdelia.remote.RemoteClient2;

import java.util.ArrayList;
import java.util.List;

public class StbManagerAdapter extends BaseAdapter {
    private List<BindedTvResponse> stbList = new ArrayList<BindedTvResponse>();
    STBManagerActivity activity;
    private LayoutInflater inflater;
    private AppPreferences settings;

    public StbManagerAdapter(Activity activity) {
        super();
        this.activity = (STBManagerActivity) activity;
        this.inflater = LayoutInflater.from(activity);
        settings = App.getPreferences();
        RemoteClient2 remoteClient = (RemoteClient2) RemoteClient2.getInstance();
    }

    public List<BindedTvResponse> getStbList() {
        return stbList;
    }

    /**
     * Only swaps the reference; the caller must notify for rows to redraw.
     */
    public void setStbList(List<BindedTvResponse> stbList) {
        this.stbList = stbList;
    }

    @Override
    public int getCount() {
        return stbList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return stbList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        // A new row view is inflated on every call, and the passed-in view is overwritten rather
        // than reused.
        arg1 = inflater.inflate(R.layout.item_binded_stb, arg2, false);
        final BindedTvResponse stb = stbList.get(arg0);
        TextView name = (TextView) arg1.findViewById(R.id.tv_stb_name);
        ImageView iconbtn = (ImageView) arg1.findViewById(R.id.iv_stb_icon);
        final ImageView yesImage = (ImageView) arg1.findViewById(R.id.image_stb_yes);
        name.setText(stb.getNickName());
        // The stored id is the receiver of equals, so a box whose user id is null simply shows no
        // check.
        if (settings.getConnectInfoStbUserId().equals(stb.getStbUserId())) {
            yesImage.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the check's space in the row layout.
            yesImage.setVisibility(View.INVISIBLE);
        }

        iconbtn.setOnClickListener(new StbInfoClickListener(this, stb, arg0));
        return arg1;
    }
}
