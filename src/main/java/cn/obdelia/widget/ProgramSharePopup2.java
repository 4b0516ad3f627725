/*
 * Shows a share sheet for a programme lottery at the bottom of the anchor's window, with three
 * targets: ShareActivity, WeChat friends through OnekeyShare and WeChat Moments through the
 * platform API. The constructor stores the share content and starts loading imageUrl;
 * ProgramShareImageListener later writes the saved file's path to imagePath, which all three
 * targets read. show() must run before setOnDismissListener or isShowing, because it creates the
 * window. ShareActionListener sends results through the handler to ProgramShareHandler, and a
 * completed share leads to requestShareLottery.
 */
package cn.obdelia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import cn.obdelia.common.net.GetShareLotteryRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import totem.util.LogUtil;

public class ProgramSharePopup2
{
  String imagePath;
  /**
   * Labels and icons pair by index, and the grid's item count comes from shareLabels.
   */
  private String[] shareLabels = { "新浪微博", "微信好友", "微信朋友圈" };

  private int[] shareIcons = { R.drawable.icon_share_sina, R.drawable.icon_share_friends, R.drawable.icon_share_pengyouquan, R.drawable.icon_share_qq };
  String text;
  String url;
  String imageUrl;

  /**
   * Only set by show(). While it is false, the two WeChat options show a toast instead of sharing.
   */
  boolean weixinInstalled;
  View anchorView;
  View popupView;
  PopupWindow popupWindow;
  Animation animation;

  private String title;
  /**
   * Sent with the ShareActivity intent, and with the lottery request that follows a completed
   * share.
   */
  public long lotteryId;
  Context context;
  public final int shareModeOne = 1;
  public final int shareModeTwo = 2;
  Activity activity;

  /**
   * Handler() binds to the constructing thread's looper, so share callbacks post their results
   * there instead of updating views from the SDK's calling thread.
   */
  private Handler handler = new ProgramShareHandler(this);

  public ProgramSharePopup2(Activity activity, String imageUrl, String text, View anchorView, String url, String title, long lotteryId)
  {
    this.context = activity;
    this.activity = activity;
    this.anchorView = anchorView;
    this.imageUrl = imageUrl;
    this.title = title;
    this.text = text;
    this.url = url;
    this.lotteryId = lotteryId;
    // Loading starts in the constructor so the image file can be saved while the sheet is open;
    // until then imagePath is null.
    loadImage2(imageUrl);
    this.animation = AnimationUtils.loadAnimation(this.context, R.anim.scale_zoom_popup_in);
  }

  private void loadImage2(String imageUrl)
  {
    // TextUtils.isEmpty covers both null and "", so in either case no load starts and imagePath
    // stays null.
    if (!TextUtils.isEmpty(imageUrl))
      ImageLoader.getInstance().loadImage(imageUrl, new ProgramShareImageListener(this));
  }

  /**
   * Sets both imagePath, which is null until the image listener has stored the file, and the
   * remote imageUrl.
   */
  final Platform.ShareParams buildWeixinMomentsParams()
  {
    WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
    shareParams.shareType = 4;
    shareParams.title = this.title;
    shareParams.url = this.url;
    shareParams.imagePath = this.imagePath;
    shareParams.imageUrl = this.imageUrl;
    return shareParams;
  }

  /**
   * Shares silently to WeChat friends with the title, text, image file and url, and results arrive
   * at ShareActionListener. Any Throwable during setup hides the loading indicator that the click
   * listener showed.
   */
  final void shareWithOneKey()
  {
    try
    {
      OnekeyShare onekeyShare = new OnekeyShare();
      onekeyShare.setTitle(this.title);
      onekeyShare.setText(this.text);
      onekeyShare.setImagePath(this.imagePath);
      LogUtil.v(this.imageUrl + "  " + this.imagePath);
      onekeyShare.setUrl(this.url);
      onekeyShare.setSilent(true);
      onekeyShare.setPlatform(Wechat.NAME);
      ShareActionListener actionListener = new ShareActionListener();
      onekeyShare.setCallback(actionListener);
      onekeyShare.show(this.context);
    }
    catch (Throwable t)
    {
      PopupMessageHelper.hideLoading();
      t.printStackTrace();
    }
  }

  public void show()
  {
    this.popupView = View.inflate(this.context, R.layout.popup_program_share_, null);
    // Full width, wrapped height and focusable; the sheet sits at the bottom of the anchor's
    // window.
    this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    this.popupWindow.setAnimationStyle(R.style.popupwindow);
    this.popupWindow.setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.transparent)));
    this.popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    ShareIconAdapter adapter = new ShareIconAdapter();
    ((GridView)this.popupView.findViewById(R.id.gv_popupwindow_icons)).setAdapter(adapter);
    // The close button and the dismiss listener both replay the animation on anchorView.
    this.popupView.findViewById(R.id.btn_popupwindow_dimiss).setOnClickListener(new ProgramShareCloseListener(this));
    this.popupWindow.setOnDismissListener(new ProgramShareDismissListener(this));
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
  }

  /**
   * Sends lotteryId to the lottery/share_get_lottery endpoint, and ShareLotteryCallback, built
   * with the activity, handles the reply.
   */
  public void requestShareLottery(long lotteryId)
  {
    GetShareLotteryRequest request = new GetShareLotteryRequest();
    request.setLottery_id(lotteryId);
    ApiRequests.send("lottery/share_get_lottery", request, new ShareLotteryCallback(activity));
  }

  /**
   * Replaces the ProgramShareDismissListener set in show(), so dismissal stops replaying the
   * anchor animation. popupWindow is null until show(), so calling this earlier throws
   * NullPointerException.
   */
  public void setOnDismissListener(PopupWindow.OnDismissListener listener)
  {
    this.popupWindow.setOnDismissListener(listener);
  }

  /**
   * Needs show() first for the same reason, since popupWindow is null until then.
   */
  public boolean isShowing()
  {
    return this.popupWindow.isShowing();
  }

  class ShareIconAdapter extends BaseAdapter
  {
    private int count;

    private ShareIconAdapter()
    {
      // Fixed at construction from shareLabels.length, which is three.
      this.count = ProgramSharePopup2.this.shareLabels.length;
    }

    // Lets the item click listeners reach the popup that owns this adapter
    ProgramSharePopup2 getPopup()
    {
      return ProgramSharePopup2.this;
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
      // Inflates only when no view is recycled and keeps the holder in the tag, so reused views
      // skip findViewById.
      if (convertView == null)
      {
        convertView = View.inflate(ProgramSharePopup2.this.context, R.layout.item_popup_program_share, null);
        ShareIconViewHolder newHolder = new ShareIconViewHolder(convertView);
        convertView.setTag(newHolder);
      }
      ShareIconViewHolder holder = (ShareIconViewHolder)convertView.getTag();
      holder.icon.setImageDrawable(ProgramSharePopup2.this.context.getResources().getDrawable(ProgramSharePopup2.this.shareIcons[position]));
      holder.label.setText(ProgramSharePopup2.this.shareLabels[position]);
      // Rebound on every call, since a recycled view may now stand at another position.
      holder.icon.setOnClickListener(new ProgramShareItemClickListener(this, position));
      return convertView;
    }

    private class ShareIconViewHolder
    {
      TextView label;
      ImageView icon;

      public ShareIconViewHolder(View itemView)
      {
        this.icon = ((ImageView)itemView.findViewById(R.id.iv_popupwindow_item));
        this.label = ((TextView)itemView.findViewById(R.id.tv_popupwindow_item));
      }
    }
  }

  /**
   * Forwards ShareSDK callbacks as handler messages: arg1 carries the outcome code that
   * ProgramShareHandler switches on, arg2 the action and obj the platform.
   */
  class ShareActionListener
    implements PlatformActionListener
  {
    ShareActionListener()
    {
    }

    public void onCancel(Platform platform, int action)
    {
      LogUtil.v("---onCancel");
      Message msg = ProgramSharePopup2.this.handler.obtainMessage();
      msg.arg1 = 2;
      msg.arg2 = action;
      msg.obj = platform;
      ProgramSharePopup2.this.handler.sendMessage(msg);
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> result)
    {
      LogUtil.v("---onComplete");
      Message msg = ProgramSharePopup2.this.handler.obtainMessage();
      msg.arg1 = 1;
      msg.arg2 = action;
      msg.obj = platform;
      ProgramSharePopup2.this.handler.sendMessage(msg);
    }

    public void onError(Platform platform, int action, Throwable t)
    {
      try
      {
        // Re-initialises the SDK before removing the failing platform's account.
        ShareSDK.initSDK(ProgramSharePopup2.this.context);
        platform.removeAccount();
      }
      catch (Exception e)
      {
        // A failure while removing the account also hides the loading indicator, and the error
        // message below is still sent.
        PopupMessageHelper.hideLoading();
        e.printStackTrace();
      }
      LogUtil.v("---onError:" + t.getMessage());
      Message msg = ProgramSharePopup2.this.handler.obtainMessage();
      msg.arg1 = 0;
      msg.arg2 = action;
      msg.obj = platform;
      ProgramSharePopup2.this.handler.sendMessage(msg);
    }
  }
}
