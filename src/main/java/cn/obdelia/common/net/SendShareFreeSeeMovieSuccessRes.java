/*
 * Reply class with no fields beyond those of BaseResponse.
 */
package cn.obdelia.common.net;

public class SendShareFreeSeeMovieSuccessRes extends BaseResponse {

}
