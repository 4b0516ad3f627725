/*
 * Response adding nothing to BaseResponse's code, message and has_more.
 */
package cn.obdelia.common.net;

public class ConfirmReserveResponse extends BaseResponse {

}
