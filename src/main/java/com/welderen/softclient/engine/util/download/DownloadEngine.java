/*
 * Fetches a file over HTTP on top of NewHttpEngine and can resume from a byte offset. A caller
 * first runs getConnected to open the request, either with a Range header or with manual handling
 * of one 302 redirect. Next, getFileSize reads the status and total length and opens the shared
 * input stream dis. Last, startDownload copies that stream into a DEFileOperateInterface until the
 * task's saved size reaches the total, which fileSize carries from the second step to the third.
 */
package com.welderen.softclient.engine.util.download;

import android.content.Context;

import com.welderen.softclient.engine.util.contants.Common;
import com.welderen.softclient.engine.util.http.NewHttpEngine;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class DownloadEngine extends NewHttpEngine {
	/**
	 * Total length found by getFileSize(); it stays 0 until a 200 or 206 response is read, and
	 * startDownload copies nothing while it is 0.
	 */
	private long fileSize = 0;

	public DownloadEngine(Context mContext) {
		super(mContext);
	}
	
	/**
	 * Prefers the total that follows the '/' position Common.strIndexRevers returns for a
	 * Content-Range value, so "bytes 100-4999/5000" gives 5000. Otherwise it parses size unless
	 * size is empty or "0". A parse failure is printed and yields 0.
	 */
	private long getFileSize(String range, String size) {
		long result = 0;
		int spos = Common.strIndexRevers(range, '/');
		if (spos >= 0) {
			try {
				String str = range.substring(spos + 1, range.length());
				result = Long.parseLong(str);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (size != null && size.length() > 0 && !size.equals("0")) {
			try {
				result = Long.parseLong(size);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reads exactly length bytes in chunks of at most 4096, so 10000 comes as 4096, 4096 and 1808
	 * or in smaller pieces; a stream that ends early throws EOFException.
	 */
	private static byte[] readBody(DataInputStream in, int length)
			throws IOException {
		if (length < 0)
			throw new IOException("Invalid content length: " + length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int remaining = length;
		while (remaining > 0) {
			int n = in.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0)
				throw new EOFException();
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * Returns 0 on success and -1 if any step throws. Type "0" asks for a byte range: startPos
	 * 1000 with endPos 0 sends "bytes=1000-", with endPos 5000 it sends "bytes=1000-5000", and
	 * both at 0 send no Range. Type "1" turns off automatic redirects so that a 302 is handled
	 * below.
	 */
	public int getConnected(String httpurl, long startPos, long endPos,
			String type) {
		int result = 0;
		try {
			setParameter(httpurl);
			if (type.equals("0")) {
				String loadSize = "";

				if (endPos > 0) {
					loadSize = "bytes=" + startPos + "-" + endPos;
				} else if (startPos > 0) {
					loadSize = "bytes=" + startPos + "-";
				}

				if (loadSize.length() > 0) {
					mConn.setRequestProperty("Range", loadSize);
				}
			} else if (type.equals("1")) {
				// 设置是否重定向
				mConn.setInstanceFollowRedirects(false);
			}

			getConnected();

			int code = mConn.getResponseCode();
			System.out.println("code:" + code);

			if (connectTimer != null) {
				connectTimer.cancel();
			}

			// On a 302 the target comes from the Location header or, failing that, from the first
			// href= in the body; the request is then rebuilt for that URL with the same Range rule
			// and connected again.
			if (code == 302) {
				// 判断是否为重定向
				if (dis == null) {
					dis = new DataInputStream(mConn.getInputStream());
				}
				String content = mConn.getHeaderField("Location");
				if (content == null) {
					// 读取HTTP响应正文
					byte[] bMessage = readBody(dis, mConn.getContentLength());
					String htmlSource = new String(bMessage);
					// 从源码中提取跳转链接的地址
					int i = htmlSource.indexOf("href=");
					content = htmlSource.substring(i + 6, htmlSource
							.indexOf(">", i) - 1);
				}
				System.out.println("httpurl:" + content);
				disConnected();
				// 跳转后产生的新连接
				setParameter(content);
				String loadSize = "";

				if (endPos > 0) {
					loadSize = "bytes=" + startPos + "-" + endPos;
				} else if (startPos > 0) {
					loadSize = "bytes=" + startPos + "-";
				}

				if (loadSize.length() > 0) {
					mConn.setRequestProperty("Range", loadSize);
				}
				getConnected();

			}

		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * Returns -1 on IOException. A status other than 200 or 206 leaves fileSize unchanged, so the
	 * earlier value (0 at first) comes back. This is the step that opens dis, which startDownload
	 * reads from.
	 */
	public long getFileSize() {
		long result = -1;
		try {
			int code = mConn.getResponseCode();

			if (connectTimer != null) {
				connectTimer.cancel();
			}

			if (code == 200 || code == 206) {
				if (dis == null) {
					dis = new DataInputStream(mConn.getInputStream());
				}

				int contentLength = mConn.getContentLength();
				fileSize = getFileSize(mConn.getHeaderField("content-range"),
						String.valueOf(contentLength));
			}
			result = fileSize;
		} catch (IOException e) {
		}
		return result;
	}

	/**
	 * Counting starts at the task's saved download size, so a resumed download stops at the same
	 * total. Reads take up to 10240 bytes; a stream that ends before fileSize throws EOFException,
	 * and a false from write throws IOException. After every 51200 bytes read, and once at the
	 * end, the task gets the size the file interface reports rather than the in-memory count.
	 */
	public void startDownload(DEInterface deInterface,
			DEFileOperateInterface fileInterface) throws IOException {
		long totalSize = deInterface.getDownloadSize();
		int sleep = 0;
		while (totalSize < fileSize) {
			byte[] bs = new byte[10 * 1024];
			int bytePer = dis.read(bs);
			if (bytePer < 0)
				throw new EOFException();
			if (!fileInterface.write(bs, 0, bytePer))
				throw new IOException("write failed");

			totalSize += bytePer;
			sleep += bytePer;
			if (sleep >= (50 * 1024)) {
				deInterface.setDownloadSize(fileInterface.available());
				sleep = 0;
			}
		}
		deInterface.setDownloadSize(fileInterface.available());
	}
}
