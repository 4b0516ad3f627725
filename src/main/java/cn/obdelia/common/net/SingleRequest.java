package cn.obdelia.common.net;

/**
 * 单条记录请求参数
 */
public class SingleRequest {
}
