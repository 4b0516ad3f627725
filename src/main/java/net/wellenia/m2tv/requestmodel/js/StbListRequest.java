package net.wellenia.m2tv.requestmodel.js;

import cn.obdelia.common.net.BaseRequest;

/**
 * http请求JS获取机顶盒列表
 *
 */
public class StbListRequest extends BaseRequest {
}
