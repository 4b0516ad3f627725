/*
 * Envelope fields shared by responses that extend it: a string code, message and has_more, with
 * the two flags read as booleans.
 */
package cn.obdelia.common.net;

public class BaseResponse {
	public static final String FLAG_SUCCESS="1";
	public static final String FLAG_FAILURE="0";
	/**
	 *  错误码 1-成功 0-失败
	 */
	private String code;
	
	/**
	 *  返回的提示信息
	 */
	private String message;
	
	/**
	 *  是否还有更多
	 */
	private String has_more;
	
	public String getCode() {
		return code;
	}
	public String getHas_more() {
		return has_more;
	}
	public String getMessage() {
		return message;
	}
	public boolean hasMore(){
		// Calling equals on the constant makes a null has_more return false rather than throw.
		return FLAG_SUCCESS.equals(has_more)?true:false;
	}
	
	public boolean isSuccess(){
		// Only the exact string "1" succeeds; null, "0" or " 1" give false.
		return FLAG_SUCCESS.equals(code)?true:false;
		
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setHas_more(String has_more) {
		this.has_more = has_more;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	@Override
	public String toString() {
		return "BaseResponse [code=" + code + ", message=" + message + ", has_more=" + has_more + "]";
	}
	
	
}
