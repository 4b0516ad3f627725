package net.wellenia.m2tv.requestmodle;

import cn.obdelia.common.net.BaseRequest;

/**
 * http请求获取机顶盒列表
 *
 */
public class StbListRequest extends BaseRequest {
}
