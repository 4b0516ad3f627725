package cn.obdelia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

/**
 * Bottom share sheet for a program. It offers Sina Weibo through ShareActivity, WeChat friends
 * through OnekeyShare and WeChat Moments directly. A completed share triggers a lottery request
 * for lotteryId.
 */
public class ProgramSharePopup2
{
  String imagePath;
  /**
   * The position in this array is the option index in ProgramShareItemClickListener: 0 Sina, 1
   * friends, 2 Moments.
   */
  private String[] shareLabels = { "新浪微博", "微信好友", "微信朋友圈" };

  /**
   * Indexed alongside shareLabels. The adapter count comes from shareLabels, so only the first
   * three icons are ever shown.
   */
  private int[] shareIcons = { R.drawable.icon_share_sina, R.drawable.icon_share_friends, R.drawable.icon_share_pengyouquan, R.drawable.icon_share_qq };
  String text;
  String url;
  String imageUrl;

  boolean weixinInstalled;
  View anchorView;
  View popupView;
  PopupWindow popupWindow;
  Animation animation;

  private String title;
  public long lotteryId;
  Context context;
  public final int shareModeOne = 1;
  public final int shareModeTwo = 2;
  Activity activity;

  /**
   * Created with the popup, so it runs on the looper of the constructing thread. Share callbacks
   * post here before any toast or loading change.
   */
  private Handler handler = new ProgramShareHandler(this);

  /**
   * Arguments in order: image URL, text, anchor view, link URL, title, lottery id. The image
   * download starts here so its file path may be ready by the time an option is tapped.
   */
  public ProgramSharePopup2(Activity paramActivity, String paramString1, String paramString2, View paramView, String paramString3, String paramString4, long paramLong)
  {
    this.context = paramActivity;
    this.activity = paramActivity;
    this.anchorView = paramView;
    this.imageUrl = paramString1;
    this.title = paramString4;
    this.text = paramString2;
    this.url = paramString3;
    this.lotteryId = paramLong;
    loadImage2(paramString1);
    this.animation = AnimationUtils.loadAnimation(this.context, R.anim.scale_zoom_popup_in);
  }

  private void loadImage2(String paramString)
  {
    // A null or empty URL skips the download, and imagePath then stays null.
    if (!TextUtils.isEmpty(paramString))
      ImageLoader.getInstance().loadImage(paramString, new ProgramShareImageListener(this));
  }

  /**
   * Moments parameters with title, link, local image path and image URL. imagePath is still null
   * if the download has not finished.
   */
  final Platform.ShareParams buildWeixinMomentsParams()
  {
    WechatMoments.ShareParams localShareParams = new WechatMoments.ShareParams();
    localShareParams.shareType = 4;
    localShareParams.title = this.title;
    localShareParams.url = this.url;
    localShareParams.imagePath = this.imagePath;
    localShareParams.imageUrl = this.imageUrl;
    return localShareParams;
  }

  /**
   * Shares to WeChat friends silently, with the platform fixed to Wechat. Any Throwable hides the
   * loading indicator that the caller showed.
   */
  final void shareWithOneKey()
  {
    try
    {
      OnekeyShare localOnekeyShare = new OnekeyShare();
      localOnekeyShare.setTitle(this.title);
      localOnekeyShare.setText(this.text);
      localOnekeyShare.setImagePath(this.imagePath);
      LogUtil.v(this.imageUrl + "  " + this.imagePath);
      localOnekeyShare.setUrl(this.url);
      localOnekeyShare.setSilent(true);
      localOnekeyShare.setPlatform(Wechat.NAME);
      ShareActionListener localShareActionListener = new ShareActionListener();
      localOnekeyShare.setCallback(localShareActionListener);
      localOnekeyShare.show(this.context);
    }
    catch (Throwable localThrowable)
    {
      PopupMessageHelper.hideLoading();
      localThrowable.printStackTrace();
    }
  }

  /**
   * Must run before setOnDismissListener, isShowing or any tap. Those read popupWindow and
   * weixinInstalled, which are set here.
   */
  public void show()
  {
    this.popupView = View.inflate(this.context, R.layout.popup_program_share_, null);
    // Full width (-1), wrapped height (-2) and focusable. 80 is Gravity.BOTTOM, so the sheet sits
    // at the bottom of the anchor's window.
    this.popupWindow = new PopupWindow(this.popupView, -1, -2, true);
    this.popupWindow.setAnimationStyle(R.style.popupwindow);
    this.popupWindow.setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.transparent)));
    this.popupWindow.showAtLocation(this.anchorView, 80, 0, 0);
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    ShareIconAdapter localShareIconAdapter = new ShareIconAdapter();
    ((GridView)this.popupView.findViewById(R.id.gv_popupwindow_icons)).setAdapter(localShareIconAdapter);
    this.popupView.findViewById(R.id.btn_popupwindow_dimiss).setOnClickListener(new ProgramShareCloseListener(this));
    this.popupWindow.setOnDismissListener(new ProgramShareDismissListener(this));
    // Check whether WeChat is installed
    try
    {
      // NameNotFoundException means WeChat is absent. The flag then blocks both WeChat options.
      this.context.getPackageManager().getApplicationInfo("com.tencent.mm", 1024);
      this.weixinInstalled = true;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      this.weixinInstalled = false;
      localNameNotFoundException.printStackTrace();
    }
  }

  /**
   * Called from ProgramShareHandler after a completed share. The reply goes to
   * ShareLotteryCallback.
   */
  public void requestShareLottery(long paramLong)
  {
    GetShareLotteryRequest localGetShareLotteryRequest = new GetShareLotteryRequest();
    localGetShareLotteryRequest.setLottery_id(paramLong);
    ApiRequests.send("lottery/share_get_lottery", localGetShareLotteryRequest, new ShareLotteryCallback(activity));
  }

  /**
   * Replaces ProgramShareDismissListener, so the anchor animation no longer runs on dismiss.
   */
  public void setOnDismissListener(PopupWindow.OnDismissListener paramOnDismissListener)
  {
    this.popupWindow.setOnDismissListener(paramOnDismissListener);
  }

  public boolean isShowing()
  {
    return this.popupWindow.isShowing();
  }

  class ShareIconAdapter extends BaseAdapter
  {
    private int count;

    private ShareIconAdapter()
    {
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

    public Object getItem(int paramInt)
    {
      return null;
    }

    public long getItemId(int paramInt)
    {
      return paramInt;
    }

    /**
     * Rows are recycled, so the icon, label and click listener are rebound on every call. A
     * leftover listener would fire the wrong option.
     */
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      if (paramView == null)
      {
        paramView = View.inflate(ProgramSharePopup2.this.context, R.layout.item_popup_program_share, null);
        ShareIconViewHolder localShareIconViewHolder2 = new ShareIconViewHolder(paramView);
        paramView.setTag(localShareIconViewHolder2);
      }
      ShareIconViewHolder localShareIconViewHolder1 = (ShareIconViewHolder)paramView.getTag();
      localShareIconViewHolder1.icon.setImageDrawable(ProgramSharePopup2.this.context.getResources().getDrawable(ProgramSharePopup2.this.shareIcons[paramInt]));
      localShareIconViewHolder1.label.setText(ProgramSharePopup2.this.shareLabels[paramInt]);
      localShareIconViewHolder1.icon.setOnClickListener(new ProgramShareItemClickListener(this, paramInt));
      return paramView;
    }

    private class ShareIconViewHolder
    {
      TextView label;
      ImageView icon;

      public ShareIconViewHolder(View paramView)
      {
        this.icon = ((ImageView)paramView.findViewById(R.id.iv_popupwindow_item));
        this.label = ((TextView)paramView.findViewById(R.id.tv_popupwindow_item));
      }
    }
  }

  /**
   * Turns platform callbacks into handler messages with arg1 0 for error, 1 for complete and 2 for
   * cancel, matching ProgramShareHandler.
   */
  class ShareActionListener
    implements PlatformActionListener
  {
    ShareActionListener()
    {
    }

    public void onCancel(Platform paramPlatform, int paramInt)
    {
      LogUtil.v("---onCancel");
      Message localMessage = ProgramSharePopup2.this.handler.obtainMessage();
      localMessage.arg1 = 2;
      localMessage.arg2 = paramInt;
      localMessage.obj = paramPlatform;
      ProgramSharePopup2.this.handler.sendMessage(localMessage);
    }

    public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap)
    {
      LogUtil.v("---onComplete");
      Message localMessage = ProgramSharePopup2.this.handler.obtainMessage();
      localMessage.arg1 = 1;
      localMessage.arg2 = paramInt;
      localMessage.obj = paramPlatform;
      ProgramSharePopup2.this.handler.sendMessage(localMessage);
    }

    public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
    {
      // removeAccount runs before the error is reported. If it throws, the error message is still
      // sent.
      try
      {
        ShareSDK.initSDK(ProgramSharePopup2.this.context);
        paramPlatform.removeAccount();
      }
      catch (Exception localException)
      {
        PopupMessageHelper.hideLoading();
        localException.printStackTrace();
      }
      LogUtil.v("---onError:" + paramThrowable.getMessage());
      Message localMessage = ProgramSharePopup2.this.handler.obtainMessage();
      localMessage.arg1 = 0;
      localMessage.arg2 = paramInt;
      localMessage.obj = paramPlatform;
      ProgramSharePopup2.this.handler.sendMessage(localMessage);
    }
  }
}
