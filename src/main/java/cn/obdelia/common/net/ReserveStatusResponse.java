package cn.obdelia.common.net;

/**
 * 获取预约状态返回信息
 */
public class ReserveStatusResponse extends BaseResponse {

}
