/*
 * Carries one prog_id on top of BaseRequest.
 */
package cn.obdelia.common.net;

public class GetFreeSeeMovieInfoRequest extends BaseRequest {

	private long prog_id;

	/**
	 * Declaring this constructor removes the implicit no-arg one, so every instance starts with a
	 * program id.
	 */
	public GetFreeSeeMovieInfoRequest(long prog_id) {
		this.prog_id = prog_id;
	}

	public long getProg_id() {
		return prog_id;
	}

	public void setProg_id(long prog_id) {
		this.prog_id = prog_id;
	}
}
