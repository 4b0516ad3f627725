/*
 * Builds a share sheet for a dial prize that sits at the bottom of the anchor's window. The
 * constructor fills shareText from a string resource, with the prize in place of its placeholder.
 * show() inflates the sheet, binds the icon grid through DialShareIconAdapter, wires the close and
 * dismiss listeners and checks whether WeChat is installed. DialShareActionListener posts share
 * results through the popup's handler to DialShareHandler, which shows the toasts.
 */
package cn.obdelia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obdelia.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import totem.util.LogUtil;

public class DialSharePopup
{
  String title;
  String shareText;
  /**
   * Only set by show(), so it reads false until show() has run.
   */
  boolean weixinInstalled;
  /**
   * Optional. When it is set, the close and dismiss listeners play the popup animation on it; when
   * it is null, that step is skipped.
   */
  View animatedView;
  View anchorView;
  View popupView;
  PopupWindow popupWindow;
  Animation animation;
  private long progId;
  private long episodeId;
  /**
   * Labels and icons pair by index, and the grid's item count comes from shareLabels, so
   * shareIcons needs at least as many entries.
   */
  private String[] shareLabels = { "新浪微博", "微信朋友圈" };
  private int[] shareIcons = { R.drawable.icon_share_sina, R.drawable.icon_share_pengyouquan };

  private String shareUrl = "http://api.tvshare.example:8080/api/share/prog/page";
  Context context;
  Activity activity;

  /**
   * Handler() binds to the looper of the thread that constructs this popup, so the share callbacks
   * hand their results to that thread instead of touching views from the thread the SDK calls them
   * on.
   */
  private Handler handler = new DialShareHandler(this);

  public DialSharePopup(Activity activity, View anchorView, String prize)
  {
    this.context = activity;
    this.activity = activity;
    this.anchorView = anchorView;
    // Example: if the resource reads "You won XXX" and prize is "10 coins", shareText becomes "You
    // won 10 coins"; String.replace swaps every occurrence of XXX.
    this.shareText = this.context.getText(R.string.lottery_dial_share).toString().replace("XXX", prize);
    this.animation = AnimationUtils.loadAnimation(this.context, R.anim.scale_zoom_popup_in);
  }

  /**
   * Builds WeChat Moments parameters whose text is shareText with a fixed site address appended.
   */
  final Platform.ShareParams buildShareParams()
  {
    WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
    shareParams.shareType = 1;
    shareParams.text = (this.shareText + "http://www.tvshare.example");
    return shareParams;
  }

  public void show()
  {
    this.popupView = View.inflate(this.context, R.layout.popup_program_share_2, null);
    // With focusable set to true and a background drawable set below, the window takes key input
    // and closes on back presses and outside touches.
    this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    this.popupWindow.setAnimationStyle(R.style.popupwindow);
    this.popupWindow.setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.transparent)));
    this.popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
    // The anchor is made visible here and hidden again on close or dismiss.
    this.anchorView.setVisibility(View.VISIBLE);
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    DialShareIconAdapter adapter = new DialShareIconAdapter();
    ((GridView)this.popupView.findViewById(R.id.gv_popupwindow_icons)).setAdapter(adapter);
    // The close button and the window's dismiss listener both hide the anchor, so the anchor ends
    // up hidden however the sheet closes.
    this.popupView.findViewById(R.id.btn_popupwindow_dimiss).setOnClickListener(new DialCloseClickListener(this));
    this.popupWindow.setOnDismissListener(new DialDismissListener(this));
    // Check whether WeChat is installed
    try
    {
      // getApplicationInfo throws NameNotFoundException when the WeChat package is absent, so
      // reaching the next line means it is installed.
      this.context.getPackageManager().getApplicationInfo("com.tencent.mm", 1024);
      this.weixinInstalled = true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      this.weixinInstalled = false;
      e.printStackTrace();
    }
    // Appends the ids as a query to the current value: with progId 5 and episodeId 3 the url gains
    // ?prog_id=5&&episode_id=3. A second show() appends to the result of the first.
    this.shareUrl = (this.shareUrl + "?prog_id=" + this.progId + "&&episode_id=" + this.episodeId);
  }

  /**
   * Rebuilds from the resource rather than from the current shareText, so repeated calls replace
   * the prize instead of stacking replacements.
   */
  public void setShareText(String prize)
  {
    this.shareText = this.context.getText(R.string.lottery_dial_share).toString().replace("XXX", prize);
  }

  class DialShareIconAdapter extends BaseAdapter
  {
    /**
     * Fixed at construction from shareLabels.length.
     */
    private int count;

    private DialShareIconAdapter()
    {
      this.count = DialSharePopup.this.shareLabels.length;
    }

    // Lets the item click listeners reach the popup that owns this adapter
    DialSharePopup getPopup()
    {
      return DialSharePopup.this;
    }

    public int getCount()
    {
      return this.count;
    }

    public Object getItem(int position)
    {
      return null;
    }

    public long getItemId(int position)
    {
      return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
      // Inflates a new item only when no view is recycled and keeps its ViewHolder in the tag, so
      // reused views skip findViewById.
      if (convertView == null)
      {
        convertView = View.inflate(DialSharePopup.this.context, R.layout.item_popup_program_share, null);
        DialIconViewHolder newHolder = new DialIconViewHolder(convertView);
        convertView.setTag(newHolder);
      }
      DialIconViewHolder holder = (DialIconViewHolder)convertView.getTag();
      holder.icon.setImageDrawable(DialSharePopup.this.context.getResources().getDrawable(DialSharePopup.this.shareIcons[position]));
      holder.label.setText(DialSharePopup.this.shareLabels[position]);
      // The click listener is rebound on every call because a recycled view may now stand at a
      // different position.
      holder.icon.setOnClickListener(new DialShareOptionClickListener(this, position));
      return convertView;
    }

    private class DialIconViewHolder
    {
      TextView label;
      ImageView icon;

      public DialIconViewHolder(View itemView)
      {
        this.icon = ((ImageView)itemView.findViewById(R.id.iv_popupwindow_item));
        this.label = ((TextView)itemView.findViewById(R.id.tv_popupwindow_item));
      }
    }
  }

  /**
   * Forwards ShareSDK callbacks as handler messages: arg1 carries the outcome code that
   * DialShareHandler switches on, arg2 the action and obj the platform.
   */
  class DialShareActionListener
    implements PlatformActionListener
  {
    DialShareActionListener()
    {
    }

    public void onCancel(Platform platform, int action)
    {
      LogUtil.v("---onCancel");
      Message msg = DialSharePopup.this.handler.obtainMessage();
      msg.arg1 = 2;
      msg.arg2 = action;
      msg.obj = platform;
      DialSharePopup.this.handler.sendMessage(msg);
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> result)
    {
      LogUtil.v("---onComplete");
      Message msg = DialSharePopup.this.handler.obtainMessage();
      msg.arg1 = 1;
      msg.arg2 = action;
      msg.obj = platform;
      DialSharePopup.this.handler.sendMessage(msg);
    }

    public void onError(Platform platform, int action, Throwable t)
    {
      try
      {
        // Re-initialises the SDK before removing the platform's account; an exception here is only
        // logged, and the error message is still sent below.
        ShareSDK.initSDK(DialSharePopup.this.context);
        platform.removeAccount();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      LogUtil.v("---onError:" + t.getMessage());
      Message msg = DialSharePopup.this.handler.obtainMessage();
      msg.arg1 = 0;
      msg.arg2 = action;
      msg.obj = platform;
      DialSharePopup.this.handler.sendMessage(msg);
    }
  }
}
