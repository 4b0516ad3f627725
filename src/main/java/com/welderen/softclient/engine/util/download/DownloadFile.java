/*
 * Manages the local file a download is saved to, either under a given directory or in the app's
 * private file storage when no directory is set. A caller sets the name, directory and saved size,
 * then creatFile opens an appending output stream plus an input stream used only to report how
 * many bytes the file holds. write appends through the first stream, available reads the second,
 * and close releases both along with the random-access handle. Static helpers delete, measure and
 * rename files without an instance.
 */
package com.welderen.softclient.engine.util.download;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class DownloadFile implements DEFileOperateInterface {
	private FileOutputStream fos = null;
	private RandomAccessFile raf = null;
	private FileInputStream fis = null;
	private String localPath = null;
	/**
	 * Bytes already saved; creatFile treats 0 as a fresh download.
	 */
	private long length = 0;
	private String fileName = null;
	private Context mContext = null;

	public DownloadFile(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * With a directory the file is deleted from it, otherwise from the Context's private file
	 * storage.
	 */
	public static void delete(Context mContext, String localPath, String fileName) {
		if (localPath != null && localPath.length() > 0) {
			new File(localPath, fileName).delete();
		} else {
			mContext.deleteFile(fileName);
		}
	}

	/**
	 * Returns 0 when the private file cannot be opened, such as when it does not exist.
	 */
	public static long getFileSize(Context mContext, String localPath,
			String fileName) {
		long result = 0;
		if (localPath != null && localPath.length() > 0) {
			result = new File(localPath, fileName).length();
		} else {
			FileInputStream fis = null;
			try {
				fis = mContext.openFileInput(fileName);
				if (fis != null) {
					result = fis.available();
					fis.close();
				}
			} catch (IOException e) {

			}
		}
		return result;
	}

	/**
	 * Keeps the old extension, so "clip.3gp" renamed to "movie" becomes "movie.3gp". Does nothing
	 * unless the old path is a regular file; a null directory falls back to a fixed app files
	 * path.
	 */
	public static void reFileName(String localPath, String oldFileName,
			String newFileName) {
		if (localPath == null)
			localPath = "/data/data/com.welderen.tv/files/";
		File file = new File(localPath, oldFileName);
		if (file.isFile()) {
			String[] s = oldFileName.split("\\.");
			// keep the old file's extension
			if (s.length > 1)
				newFileName = newFileName + "." + s[s.length - 1];
			file.renameTo(new File(localPath, newFileName));
		}
	}

	/**
	 * Bytes the input stream opened by creatFile reports as unread; since nothing reads that
	 * stream, this follows the file's size. Returns 0 before creatFile or on error.
	 */
	@Override
	public int available() {
		int result = 0;
		try {
			if (fis != null) {
				result = fis.available();
			}
		} catch (IOException e) {

		}
		return result;
	}

	/**
	 * Fields are nulled so that a later creatFile opens new streams.
	 */
	public void close() {
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {

			}
		}

		if (raf != null) {
			try {
				raf.close();
			} catch (IOException e) {

			}
		}

		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {

			}
		}

		fis = null;
		raf = null;
		fos = null;
	}

	/**
	 * Returns false if any step throws, including when fileName is null.
	 */
	public boolean creatFile() {
		boolean result = true;

		try {
			if (fileName == null)
				throw new NullPointerException();

			if (localPath != null && localPath != "") {
				File file = null;
				file = new File(localPath, fileName);

				if (!file.exists())
					file.createNewFile();

				raf = new RandomAccessFile(file, "rw");
				raf.seek(length);

				fos = new FileOutputStream(file, true);
				fis = new FileInputStream(file);
			} else {

				fos = mContext.openFileOutput(fileName,
						Context.MODE_APPEND);
				fis = mContext.openFileInput(fileName);

			}

			// a fresh download must not append to leftover data
			if (length == 0 && available() > 0) {
				// Deleting and then calling creatFile again reopens both streams on an empty file.
				close();
				delete(mContext, localPath, fileName);
				creatFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Creates the directory when it is missing and returns the names of plain files only. Returns
	 * null, not an empty list, when the directory holds nothing or cannot be listed, and throws if
	 * no directory is set.
	 */
	public List<String> getSubFileNames() {
		if (localPath == null)
			throw new NullPointerException();

		List<String> result = null;

		File file = new File(localPath);

		if (!file.exists())
			file.mkdirs();

		File[] fs = file.listFiles();

		int size = fs == null ? 0 : fs.length;

		if (size > 0) {
			result = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				File f = fs[i];
				if (!f.isDirectory())
					result.add(f.getName());
			}
		}

		return result;
	}

	public boolean isExistFile() {
		if (localPath == null || fileName == null)
			throw new NullPointerException();

		return new File(localPath, fileName).exists();
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Throws NullPointerException for null or empty; the three download directories that
	 * DownloadTask uses are created here if absent.
	 */
	public void setLocalPath(String localPath) {
		if (localPath == null || localPath.length() < 1)
			throw new NullPointerException("Parameters can not be empty !!!");
		if(localPath.equals("/sdcard/OWVideoDownloads") || localPath.equals("/sdcard/OWVideoDownloads/RINGING") || localPath.equals("/sdcard/OWVideoDownloads/MV")){
			File dir = new File(localPath);
			if(!dir.exists()){
				dir.mkdirs();
			}
		}
		this.localPath = localPath;
	}

	public void setSaveFileSize(long length) {
		this.length = length;
	}

	/**
	 * Appends through the output stream and returns false on IOException, which makes
	 * startDownload stop.
	 */
	@Override
	public boolean write(byte[] b, int off, int len) {
		boolean result = false;
		try {
			fos.write(b, off, len);
			result = true;
		} catch (IOException e) {
		}
		return result;
	}
}
