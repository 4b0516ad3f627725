/*
 * Adds no fields, so the request consists only of what BaseRequest carries.
 */
package cn.obdelia.common.net;

public class ExChangeCodeTipRequest extends BaseRequest{
}
