package cn.obdelia.datamodel;

/**<p><b>Description:</b></p>
 *  时间跨度class
 */
public class TimeSpan {

    private int hour; // 小时，int类型
    private int minute; // 分钟，int类型
    private int second; // 秒，int类型
    /**
     * Only the constructors and subtract set this. setHour, setMinute and setSecond leave it
     * untouched, which is why getAllSecond recomputes from the parts.
     */
    public long totalSecond; //总秒 long类型
    private boolean run;

    public TimeSpan() {
    }

    /**
     * 根据 时、分、秒构造TimeSpan对象
     * @param h:时 3600秒 = 一小时
     * @param m:分钟 60 秒 = 一分钟
     * @param s:秒
     */
    public TimeSpan(int h, int m, int s) {
        hour = h;
        minute = m;
        second = s;
        // The sum is done in int and widened to long afterwards. 1:02:03 gives 3723.
        totalSecond = (long) (h * 3600 +m * 60 + s);
    }

    /**
     *
     * @param s:已知总毫秒数构造TimeSpan对象
     */
    public TimeSpan(long s) {
        // The input is milliseconds. 90500 ms gives 90 s, split as 0 h, 1 min, 30 s, and the
        // leftover 500 ms is dropped.
        totalSecond = s / 1000;//从毫秒转成秒
        hour = (int) (totalSecond / 3600);//从秒求出小时
        minute = (int) ((totalSecond % 3600) / 60);//从秒求出分钟数
        second = (int) (totalSecond - hour * 3600 - minute * 60);//剩余的就是秒
    }

    /**
     * 将秒数转为TimeSpan对象
     * @param time 秒
     * @return  TimeSpan对象
     */
    public TimeSpan format(long time) {
        TimeSpan timeSpan;
        int hour;
        int minute;
        int second;
        // The input here is seconds, not milliseconds. Zero or negative gives 0:00:00, and 7384
        // gives 2 h, 3 min, 4 s. This instance is not changed.
        if (time <= 0) {
            timeSpan = new TimeSpan(0, 0, 0);
        } else {
            hour = (int) time / 3600;
            minute = (int) (time % 3600) / 60;
            second = (int) ((time % 3600) % 60);
            timeSpan = new TimeSpan(hour, minute, second);
        }
        return timeSpan;

    }
    /**
     * 计算TimeSpan转化为long型的秒数
     * @return long类型的秒数
     */
    public long getAllSecond() {
        return (long) (getHour() * 60 * 60 + getMinute() * 60 + getSecond());
    }

    /**
     * 计算TimeSpan转化为long型的秒数
     * @param time TimeSpan对象
     * @return long类型的秒数
     */
    public long getAllSecond(TimeSpan time) {
        long a =(long) (time.getHour() * 60 * 60 + time.getMinute() * 60 + time.getSecond());
        return a;
    }

    /**
     * @return 时 int类型
     */
    public int getHour() {
        return hour;
    }

    /**
     * @return 分 int类型
     */
    public int getMinute() {
        return minute;
    }

    /**
     * @return 秒 int类型
     */
    public int getSecond() {
        return second;
    }

    /***
     * @return boolean类型是否得到运行
     */
    public boolean isRun() {
        return run;
    }

    /**
     * @param hour:int类型
     */
    public void setHour(int hour) {
        this.hour = hour;
    }

    /**
     * @param minute:int类型
     */
    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     *
     * @param run:boolean类型是否已run
     */
    public void setRun(boolean run) {
        this.run = run;
    }

    /**
     * @param second:int类型
     */
    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * 时差
     * @param T:timeSpan对象
     * @return timeSpan对象
     */
    public TimeSpan subtract(TimeSpan T) {
        // This mutates the receiver: run becomes true and totalSecond holds the difference,
        // clamped at 0. A result of zero or less is a fresh span with run false. A positive result
        // comes back with run true.
        run = true;
        totalSecond = getAllSecond(this) - getAllSecond(T);
        TimeSpan timeSpan;
        if (totalSecond == 0 || totalSecond < 0) {
            totalSecond = 0;
            timeSpan = new TimeSpan(0, 0, 0);

        } else {
            timeSpan = format(totalSecond);
            timeSpan.setRun(true);
        }
        return timeSpan;
    }

    /***
     * 按格式：总分钟数:秒数 返回对应时间;
     * @return String类型
     */
    public String toString() {
        String result;
        String h;
        String s;
        if (hour < 10) {
            h = "0" + hour;
        } else {
            h = "" + hour;
        }
        if (second < 10) {

            s = "0" + second;

        } else {
            s = "" + second;
        }
        // The minute count includes the hours, so 1:05:07 prints "65:07". Seconds are zero-padded
        // and minutes are not.
        result =( hour*60+minute)+ ":" + s;
        return result;
    }
}
