package cn.obdelia.common.net;

/**
 * Adds nothing to BaseResponse; read the outcome of a comment submit through isSuccess and
 * getMessage.
 */
public class SubmitCommentResponse extends BaseResponse {

}
