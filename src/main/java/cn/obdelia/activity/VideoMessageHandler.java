/*
 * Handler subclass that forwards every message it receives to the video activity's handleMessage,
 * so the message logic lives in the activity.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 将消息交给VideoViewActivity处理
 *
 */
class VideoMessageHandler extends Handler {
  final VideoViewActivity activity;
  
  VideoMessageHandler(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg) {
    activity.handleMessage(msg);
  }
}
