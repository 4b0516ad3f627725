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

  OrderShareImageLoadListener(OrderSharePopup popup)
  {
    this.popup = popup;
  }

  public void onLoadingCancelled(String imageUri, View view)
  {
  }

  /**
   * Saves the downloaded bitmap, passed through scaleBitmap with 160 and 240, to a file. Its
   * absolute path becomes shareImagePath, which the share options read. A failed or cancelled load
   * leaves the path unchanged.
   */
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    try
    {
      File imageFile = FileUtil.createBitmapFile(BitmapUtil.scaleBitmap(loadedImage, 160, 240));
      this.popup.shareImagePath = imageFile.getAbsolutePath();
      LogUtil.d("imagePath:" + this.popup.shareImagePath);
    }
    catch (Exception e)
    {
      // A failure while resizing or writing is only logged, and shareImagePath keeps its previous
      // value.
      e.printStackTrace();
    }
  }

  public void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
  }

  public void onLoadingStarted(String imageUri, View view)
  {
  }
}
