/*
 * Runnable that shows the remaining seconds and then decrements the counter, so a count of 60
 * displays 60 and leaves 59.
 */
package cn.obdelia.activity;

/**
 * 倒计时
 */
class CountdownTick implements Runnable {
  final VerifyTelActivity.CountdownThread countdown;
  
  CountdownTick(VerifyTelActivity.CountdownThread countdown) {
    this.countdown = countdown;
  }
  
  @Override
  public void run() {
    countdown.outer.countTimeView.setText(countdown.outer.countdown + "秒后重发验证码");
    countdown.outer.countdown--;
  }
}
