package cn.obdelia.common.net;

import java.io.File;

/**
 * 上传头像
 */
public class UploadImgRequest extends BaseRequest {

	/**
	 * Holds a File reference, not file contents. It is null unless setFile was called.
	 */
	private File file;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

}
