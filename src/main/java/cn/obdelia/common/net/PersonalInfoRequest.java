package cn.obdelia.common.net;

/**
 * 获取个人信息的请求
 *
 */
public class PersonalInfoRequest extends BaseRequest {
}
