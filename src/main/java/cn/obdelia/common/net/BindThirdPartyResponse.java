/*
 * Response with nothing beyond BaseResponse's code, message and has_more.
 */
package cn.obdelia.common.net;

public class BindThirdPartyResponse extends BaseResponse {

}
