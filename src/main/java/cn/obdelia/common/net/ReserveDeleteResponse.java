/*
 * Delete reply adds no fields, so only what BaseResponse declares is read.
 */
package cn.obdelia.common.net;

public class ReserveDeleteResponse extends BaseResponse {

}
