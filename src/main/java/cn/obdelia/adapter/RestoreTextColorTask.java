/*
 * Posted 500 ms after a tap on a coupon with isValid 0, it sets the holder's validity date text
 * back to the default grey 0xff333333.
 */
package cn.obdelia.adapter;

class RestoreTextColorTask implements Runnable{
		
		final MovieItemClickListener clickListener;
		
		RestoreTextColorTask(MovieItemClickListener l){
			clickListener = l;
		}
		
		@Override
		public void run() {
			clickListener.holder.validDateText.setTextColor(0xff333333);
		}
	}
