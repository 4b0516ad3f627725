package cn.obdelia.fragment;

import cn.obdelia.AppConfig;
import cn.obdelia.util.ImageUtil;

import totem.util.DownloadUtils;

class HeaderDownloadListener implements DownloadUtils.DownloadListener
{
  final ImageLoadTask owner;

  HeaderDownloadListener(ImageLoadTask loadTask)
  {
    this.owner = loadTask;
  }

  @Override
  public boolean isCanceled()
  {
    return false;
  }

  @Override
  public void downloaded()
  {
    this.owner.owner.userStore.setImgPath(AppConfig.ImagePaths.headImagePath);
    // Both decode bounds use iconView's current height, so the result depends on the view having
    // been laid out.
    this.owner.owner.headBitmap =  ImageUtil.decodeBitmap(this.owner.owner.userStore.getImgPath(null), this.owner.owner.iconView.getHeight(), this.owner.owner.iconView.getHeight());
  }

  @Override
  public void downloading(int progress)
  {
  }
}
