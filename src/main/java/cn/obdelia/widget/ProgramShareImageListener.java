package cn.obdelia.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import cn.obdelia.util.BitmapUtil;
import totem.util.FileUtil;
import totem.util.LogUtil;

class ProgramShareImageListener
  implements ImageLoadingListener
{
  final ProgramSharePopup2 popup;

  ProgramShareImageListener(ProgramSharePopup2 paramProgramSharePopup2)
  {
    this.popup = paramProgramSharePopup2;
  }

  public void onLoadingCancelled(String paramString, View paramView)
  {
  }

  /**
   * Saves the downloaded bitmap, passed through scaleBitmap with 160 and 240, to a file. Its
   * absolute path becomes imagePath, which ShareActivity, OnekeyShare and the Moments parameters
   * read.
   */
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    try
    {
      File localFile = FileUtil.createBitmapFile(BitmapUtil.scaleBitmap(paramBitmap, 160, 240));
      this.popup.imagePath = localFile.getAbsolutePath();
      LogUtil.d("imagePath:" + this.popup.imagePath);
    }
    catch (Exception localException)
    {
      // A failure while resizing or writing is only logged, and imagePath keeps its previous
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
