package cn.obdelia.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 服务器文件相关的工具方法
 */
public class RemoteFileUtil {

	/**
	 * 用 HEAD 请求取服务器文件的最后修改时间（Last-Modified）。
	 * 
	 * @return 毫秒时间；文件不存在（非 200）或服务器没有给出时间时返回 0
	 */
	public static long getLastModified(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("HEAD");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return 0;
			}
			return connection.getLastModified();
		} finally {
			connection.disconnect();
		}
	}
}
