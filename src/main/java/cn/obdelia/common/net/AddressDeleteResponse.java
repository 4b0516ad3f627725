/*
 * Response with only the shared code, message and has_more fields.
 */
package cn.obdelia.common.net;

public class AddressDeleteResponse extends BaseResponse {

}
