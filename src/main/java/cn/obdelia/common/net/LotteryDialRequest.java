package cn.obdelia.common.net;

/**
 * @FileName: LotteryDialRequest.java
 * @Description: 抽奖-扭蛋占位类
 */
public class LotteryDialRequest extends BaseRequest {

}
