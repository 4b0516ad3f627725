/*
 * Request with no fields beyond those BaseRequest supplies.
 */
package cn.obdelia.common.net;

public class CheckRedRequest extends BaseRequest {

}
