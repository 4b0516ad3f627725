/*
 * Reports a WeChat share of OrderSharePopup's order to the popup's activity, reaching that popup
 * through the listener's adapter.
 */
package cn.obdelia.widget;

class WeixinShareRunnable
  implements Runnable
{
  final OrderShareOptionClickListener listener;

  WeixinShareRunnable(OrderShareOptionClickListener listener)
  {
    this.listener = listener;
  }

  public void run()
  {
    this.listener.adapter.getPopup().activity.informShareResult(this.listener.adapter.getPopup().orderId, "weixin");
  }
}
