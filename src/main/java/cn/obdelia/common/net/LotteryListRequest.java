package cn.obdelia.common.net;

/**
 * @FileName: LotteryListRequest.java
 * @Description: 精灵获取抽奖列表
 */
public class LotteryListRequest extends BaseRequest {

}
