/*
 * Carries an int newyear_id that the sole constructor requires; the setter can change it later.
 */
package cn.obdelia.common.net;

public class ShareWalletSuccessRequest extends BaseRequest {
	
	private int newyear_id;
	
	public ShareWalletSuccessRequest(int newyear_id) {
		this.newyear_id = newyear_id;
	}

	public int getNewyear_id() {
		return newyear_id;
	}

	public void setNewyear_id(int newyear_id) {
		this.newyear_id = newyear_id;
	}

}
