/*
 * Reservation list request sends only the fields inherited from BaseRequest.
 */
package cn.obdelia.common.net;

public class ReserveListRequest extends BaseRequest {

}
