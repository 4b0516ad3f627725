package cn.obdelia.common.net;

/**
 * Adds nothing to BaseResponse; read the outcome of sending the SMS code (or of a password
 * change) through isSuccess and getMessage.
 */
public class TelMsgResponse extends BaseResponse {

}
