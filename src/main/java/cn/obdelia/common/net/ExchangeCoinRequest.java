/*
 * Carries one exchange_code string on top of BaseRequest, stored as given with no trimming or
 * checks.
 */
package cn.obdelia.common.net;

public class ExchangeCoinRequest extends BaseRequest{
	private String exchange_code; //注意拼写是exchange
	
	public String getExchange_code() {
		return exchange_code;
	}
	
	public void setExchange_code(String exchange_code) {
		this.exchange_code = exchange_code;
	}
}
