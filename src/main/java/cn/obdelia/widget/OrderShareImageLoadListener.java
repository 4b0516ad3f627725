package cn.obdelia.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import cn.obdelia.util.BitmapUtil;
import totem.util.FileUtil;
import totem.util.LogUtil;

class OrderShareImageLoadListener
  implements ImageLoadingListener
{
  final OrderSharePopup popup;

  OrderShareImageLoadListener(OrderSharePopup paramOrderSharePopup)
  {
    this.popup = paramOrderSharePopup;
  }

  public void onLoadingCancelled(String paramString, View paramView)
  {
  }

  /**
   * Saves the downloaded bitmap, passed through scaleBitmap with 160 and 240, to a file. Its
   * absolute path becomes shareImagePath, which the share options read. A failed or cancelled load
   * leaves the path unchanged.
   */
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    try
    {
      File localFile = FileUtil.createBitmapFile(BitmapUtil.scaleBitmap(paramBitmap, 160, 240));
      this.popup.shareImagePath = localFile.getAbsolutePath();
      LogUtil.d("imagePath:" + this.popup.shareImagePath);
    }
    catch (Exception localException)
    {
      // A failure while resizing or writing is only logged, and shareImagePath keeps its previous
      // value.
      localException.printStackTrace();
    }
  }

  public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
  }

  public void onLoadingStarted(String paramString, View paramView)
  {
  }
}
