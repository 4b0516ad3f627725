package cn.obdelia.common.net;

/**
 * 预约节目返回结果
 */
public class ReserveResponse extends BaseResponse {

}
