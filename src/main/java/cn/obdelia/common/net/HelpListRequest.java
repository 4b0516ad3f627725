/*
 * Adds no fields, so the request carries only what BaseRequest supplies.
 */
package cn.obdelia.common.net;

public class HelpListRequest extends BaseRequest {

}
