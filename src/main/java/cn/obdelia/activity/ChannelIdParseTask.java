/*
 * Turns a channel url reported by the set-top box into a channel id and hands it, with canChange,
 * to refreshCurrentTab.
 */
package cn.obdelia.activity;

import cn.obdelia.AppConfig;

import totem.util.LogUtil;
import totem.util.StringUtil;

class ChannelIdParseTask implements Runnable {
        final HomePageActivity.StbStatusListener listener;

        final boolean canChange;
        final String url;

        ChannelIdParseTask(final HomePageActivity.StbStatusListener listener, final String url, final boolean canChange) {
            super();
            this.listener = listener;
            this.url = url;
            this.canChange = canChange;
        }

        @Override
        public void run() {
            String channelId = null;
            try {
                //HEX二进制转10
                if (!StringUtil.isEmpty(url)) {
                    //当前频道切换
                    if(AppConfig.packageName.equals("cn.obdelia")  &&  !"jiangsu".equals(this.listener.activity.appSettings.getAreaType())){
                	// For this package outside the jiangsu area type, the url itself is used as
                	// the channel id.
                	channelId=url;
                    }else{
                	// Otherwise only a url containing "dvb:" yields an id: the hex text after its
                	// last dot is read in base 16, so "dvb:1.2.1f" gives "31".
                	if (url.contains("dvb:")) {
    			    int startIndex = url.lastIndexOf(".");
    			     // With no dot, or a dot only at index 0, channelId stays null.
    			     if(startIndex>0){
    				 channelId = url.substring(startIndex +1, url.length()) ;
    				 int id = Integer.parseInt(channelId, 16);
    				 channelId = "" + id;
    			     }
    			}
                    }
                    
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            // This runs even when no id was found. If parseInt threw, channelId still holds the
            // raw text after the last dot.
            this.listener.activity.refreshCurrentTab(canChange, channelId);

        }
    }
