/*
 * Lists prize winners by name, number and phone, using recycled ListView rows. Data comes in only
 * through replaceWinners, which copies the items into the adapter's own list. Nothing here
 * notifies the list view, so callers must call notifyDataSetChanged after replacing the data.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.datamodel.WinnerInfo;

import java.util.ArrayList;
import java.util.List;

import totem.util.StringUtil;

public class WinnerListAdapter extends BaseAdapter{
    Context context; 
    /**
     * Created empty in the constructor and never reassigned, so it is never null.
     */
    private List<WinnerInfo> winners;
    
    public WinnerListAdapter(Context context){
        this.context = context;
        winners = new ArrayList<WinnerInfo>();
    }
    
    /**
     * Clears and then copies, so the adapter never shares the caller's list. A null argument makes
     * addAll throw after the old items are already gone, which leaves the list empty.
     */
    public void replaceWinners(List<WinnerInfo> winnerList){
        winners.clear();
        winners.addAll(winnerList);
    }
    
    @Override
    public int getCount() {
        return winners.size();
    }

    @Override
    public Object getItem(int position) {
        return winners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its three text views. A recycled row reads its
        // holder back from the tag, so every field below must be set again.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_winnerslist,parent, false);
            holder.winnerName = (TextView) convertView.findViewById(R.id.tv_winner_name);
            holder.winnerNum = (TextView) convertView.findViewById(R.id.tv_winner_num);
            holder.winnerTel = (TextView) convertView.findViewById(R.id.tv_winner_tel);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WinnerInfo winnerInfo = winners.get(position);
        holder.winnerName.setText(winnerInfo.getWinnerName());
        holder.winnerNum.setText(winnerInfo.getWinnerNum());
        // The phone is shown only when it is exactly 11 characters long. A null or empty value, or
        // any other length, shows blank; a 10-digit number or one with a separator added are
        // examples. Blanking also clears the number a recycled row showed before.
        if (StringUtil.isNullOrEmpty(winnerInfo.getWinnerTel()) || winnerInfo.getWinnerTel().length() != 11) {
            holder.winnerTel.setText("");
        }else{
            holder.winnerTel.setText(winnerInfo.getWinnerTel());
        }
        return convertView;
    }

    class ViewHolder {
        public TextView winnerName;
        public TextView winnerNum;
        public TextView winnerTel;
    }

}
