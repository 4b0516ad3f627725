package cn.obdelia.common.net;

/**
 * 解绑第三方平台返回信息
 */
public class UnBindThirdPartyResponse extends BaseResponse {

}
