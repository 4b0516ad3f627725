package com.welderen.softclient.engine.util.contants;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.Window;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers for asset text, bitmap scaling, time and size strings, file names, shell commands and
 * XML escaping.
 */
public class Common {
	/**
	 * 从assets文件夹中获取文件并读取数据 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String getFromAssets(Context context, String fileName){
		String result = null;
		BufferedReader bufReader = null;
	   try { 
	       InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName)); 
	       bufReader = new BufferedReader(inputReader); 
	       String line="";
	       result = "";
	       // readLine strips line terminators, so lines are joined with nothing between them:
	       // "a\nb" reads as "ab". Any failure, including a missing asset, returns null, not a
	       // partial string.
	       while((line = bufReader.readLine()) != null) 
	           result    += line; 
	   } catch (Exception e) { 
	       e.printStackTrace(); 
	       result = null;
	   } finally {
	       if (bufReader != null) {
	           try {
	               bufReader.close();
	           } catch (IOException e) {
	               e.printStackTrace();
	           }
	       }
	   }
	   return result; 
	}
	
	/**
	 * 两个数字
	 * @param obj
	 * @return
	 */
	public static String GetStringTwo(String obj){
		String retstr = obj;
		// Pads only to two characters: "7" becomes "07", "123" stays as it is, "" becomes "0". A
		// null argument throws.
		if(obj.length()<2){
			retstr = "0"+obj;
		}
		
		return retstr;
	}
	
	/**
	 * 图片缩放函数
	 * @param bitmap
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap ResizeBitmap(Bitmap bitmap, int w, int h) {
		Bitmap retbmp = null;
		if(bitmap!=null){
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			Matrix matrix = new Matrix();
			// Scale factors are target over source size: a 200x100 bitmap resized to 100x100
			// scales by 0.5 and 1.0. Failures in createBitmap are caught, and the result is then
			// null.
			float scaleWidth = ((float) w / width);
			float scaleHeight = ((float) h / height);
			matrix.postScale(scaleWidth, scaleHeight);// 长和宽放大缩小的比例

			try {
				retbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return retbmp;
	}

	/**
	 * 图片缩放函数
	 * @param drawable
	 * @param w
	 * @param h
	 * @return
	 */
	public static Drawable ResizeBitmap(Drawable drawable, int w, int h) {
		
		// The intrinsic size is both the scale base and the source rectangle, so it has to match
		// the bitmap that drawableToBitmap produces.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap oldbmp = drawableToBitmap(drawable); // drawable转换成bitmap
		Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
		float scaleWidth = ((float) w / width); // 计算缩放比例
		float scaleHeight = ((float) h / height); // 计算缩放比例
		matrix.postScale(scaleWidth, scaleHeight); // 设置缩放比例
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true); // 建立新的bitmap，其内容是对原bitmap的缩放后的图
		
		return new BitmapDrawable(newbmp);
	}
	/**
	 * 发送彩信（空实现）
	 * 
	 * @param o
	 */
	public static void SendMMS(Context o) {
		
	}
	
	/**
	 * 将drawable转换成bitmap
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {

		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();

		// Drawables that are not opaque keep an alpha channel. Opaque ones use 16-bit RGB_565, at
		// half the memory.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		Bitmap bitmap = null ;
		try {
			bitmap = Bitmap.createBitmap(width, height, config);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 转换成字节数组到drawable
	 * 
	 * @param b
	 * @return
	 */
	public static Drawable byteArrayToDrawable(byte[] b) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
		Drawable drawable = new BitmapDrawable(bitmap);

		return drawable;
	}
	
	/**
	 * 两个日期相差的天数
	 */
	public static long compareDate(String date1, String date2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date date = null;
		java.util.Date mydate = null;
		try {
			date = sdf.parse(date1);
			mydate = sdf.parse(date2);
		} catch (ParseException e) {
			date = new Date();
			mydate = new Date();
			e.printStackTrace();
		}
		// Each date is cut to whole days since the epoch before subtracting, so the result is
		// date1 minus date2 in days. If either string fails to parse, both are reset to the
		// current time.
		long days = date.getTime() / (1000 * 60 * 60 * 24) - mydate.getTime()
				/ (1000 * 60 * 60 * 24);
		return days;
	}

	/**
	 * 显示大小
	 * 
	 * @param str
	 * @return
	 */
	public static String converToSize(String str) {
		String retstr = null;
		if (str != null && !str.equals("")) {
			int csecnd = Integer.parseInt(str);
			StringBuffer sb = new StringBuffer();
			// The value is divided by 1000 with integer truncation: "2500" gives "2M" and "999"
			// gives "999KB". Non-numeric input throws NumberFormatException.
			int hours = csecnd / 1000;

			sb.append(hours >= 1 ? hours + "M" : csecnd + "KB");

			retstr = sb.toString();
		}

		return retstr;
	}

	/**
	 * 显示时间
	 * 
	 * @param str
	 * @return
	 */
	public static String convertTime(String str) {
		String retstr = null;
		if (str != null && !str.equals("")) {
			int csecnd = Integer.parseInt(str);
			StringBuffer sb = new StringBuffer();
			// 秒
			int second = csecnd % 60;
			// 分钟
			int fen = csecnd / 60 % 60;
			// 小时
			int hours = csecnd / 60 / 60;

			// Always three fields: "3725" gives "01:02:05" and "45" gives "00:00:45". Hours above
			// 99 keep all their digits.
			sb.append(hours >= 1 ? GetStringTwo(String.valueOf(hours)) + ":"
					: "00:");// 小时
			sb.append(fen >= 1 ? GetStringTwo(String.valueOf(fen)) + ":"
					: "00:");// 分钟
			// A zero second passes the string "00" instead of a number, so the output is still two
			// characters.
			sb.append(GetStringTwo(String.valueOf(second >= 1 ? second : "00")));// 秒

			retstr = sb.toString();
		}

		return retstr;
	}

	public static String convertTimeBySecond(String str) {
		String retstr = null;
		if (str != null && !str.equals("")) {
			int csecnd = Integer.parseInt(str);
			StringBuffer sb = new StringBuffer();
			// 秒
			int second = csecnd % 60;
			// 分钟
			int fen = csecnd / 60 % 60;
			// 小时
			int hours = csecnd / 60 / 60;

			// Unlike convertTime, the hour field is left out when under one hour: "125" gives
			// "02:05", while "3725" gives "01:02:05".
			sb.append(hours >= 1 ? GetStringTwo(String.valueOf(hours)) + ":"
					: "");// 小时
			sb.append(fen >= 1 ? GetStringTwo(String.valueOf(fen)) + ":"
					: "00:");// 分钟
			sb.append(GetStringTwo(String.valueOf(second >= 1 ? second : "00")));// 秒

			retstr = sb.toString();
		}

		return retstr;
	}

	/**
	 * 从全路径里获得扩展名
	 * 
	 * @param str
	 * @return
	 */
	public static String getFileExp(String str) {
		String filename = getFileNameWithExp(str);
		String retstr = "";

		// Only the part after the last '/' is searched, so dots in directory names are ignored.
		// "a.b/c" and "c." both give "".
		int index = strIndexRevers(filename, '.');
		if (index != -1)
			retstr = filename.substring(index + 1);

		return retstr;
	}

	/**
	 * 取得字符串从尾部的字节位置
	 * 
	 * @param vstr
	 * @param c
	 * @return
	 */
	public static int strIndexRevers(String vstr, char c) {
		if (vstr != null) {
			// Scans from the end. A null string or an absent character gives -1.
			for (int i = vstr.length() - 1; i >= 0; i--) {
				if (vstr.charAt(i) == c)
					return i;
			}
		}

		return -1;
	}

	/**
	 * 从路径中获得文件名
	 * 
	 * @param str
	 * @return
	 */
	public static String getFileNameWithExp(String str) {
		String filename = str;
		int p1 = strIndexRevers(filename, '/');
		if (p1 != -1) {
			filename = filename.substring(p1 + 1);
		}

		return filename;
	}

	/**
	 * 从路径中获得文件名(不带扩展名)_
	 * 
	 * @param str
	 * @return
	 */
	public static String getFileName(String str) {
		String fname = getFileNameWithExp(str);
		String filename = fname;
		// Only the last extension is removed: "x.tar.gz" gives "x.tar", and ".cfg" gives "".
		int p2 = strIndexRevers(filename, '.');
		if (p2 != -1) {
			filename = fname.substring(0, p2);
		}

		return filename;
	}

	/**
	 * 执行Linux命令
	 * 
	 * @param command
	 * @return
	 */
	public static DataInputStream runCommand(String command) {
		Runtime runtime = Runtime.getRuntime();
		Process proc = null;
		OutputStream out = null;
		DataInputStream in = null;
		try {
			// The command is written to the stdin of a shell, which is then closed so the shell
			// exits after the command, and the caller reads its output from the returned stream.
			// The result is null only if the shell or
			// its streams could not be obtained.
			proc = runtime.exec("sh");
			out = proc.getOutputStream();
			in = new DataInputStream(proc.getInputStream());
			command += "\n";
			out.write(command.getBytes());
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return in;

	}

	/**
	 * 转换成xml转移字符
	 * 
	 * @param src
	 * @return
	 */
	public static String encode(String src) {
		char[] srcChar = src.toCharArray();
		StringBuffer tempStr = new StringBuffer();
		for (int i = 0; i < srcChar.length; i++) {

			if (srcChar[i] == '&') {
				tempStr.append("&amp;");
			} else if (srcChar[i] == '<') {
				tempStr.append("&lt;");
			} else if (srcChar[i] == '>') {
				tempStr.append("&gt;");
			} else if (srcChar[i] == '\"') {
				tempStr.append("&quot;");
			} else if (srcChar[i] == '\'') {
				tempStr.append("&apos;");
			} else {
				// Characters 0x80-0xFF are padded to four hex digits ('é' gives "&#x00e9;"). Wider
				// characters use their own hex digits ('中' gives "&#x4e2d;"). Characters up to
				// 0x7F pass through unchanged.
				String word = Integer.toHexString(srcChar[i]);
				if (word.length() == 2 && srcChar[i] > 127) {
					tempStr.append("&#x");
					tempStr.append("00");
					tempStr.append(word);
					tempStr.append(";");
				} else if (word.length() > 2) {
					tempStr.append("&#x");
					tempStr.append(word);
					tempStr.append(";");
				} else {

					tempStr.append(srcChar[i]);
				}
			}

		}

		// Empty input yields a single space, not an empty string.
		if (tempStr.length() == 0) {
			tempStr.append(" ");
		}

		return tempStr.toString();
	}

	/**
	 * 转换时间格式
	 * @param str
	 * @return
	 */
	public static String setTimeToFormat(String str){
		// The input is in milliseconds and is truncated to whole seconds: "3725999" gives
		// "01:02:05".
		int temp = Integer.parseInt(str)/1000;
		int sec = temp % 60;
		int min = temp / 60;
		int hour = min / 60;
		min = min % 60;
		String times = String.format("%02d:%02d:%02d", hour, min, sec);
		return times;
	}
	/**
     * 弹出Toast提示
     * @param context 上下文环境
     * @param content 内容
     */
	public static void setToastHint(Context context,String content){
		Toast tos = Toast.makeText(context, content, Toast.LENGTH_SHORT);
		tos.show();
	}
	/**
	 * 加载当前视图
	 * @param activity 使用当前layout的activity
	 * @param layoutId 布局文件ID
	 */
	public static void setCurrentView(Activity activity,int layoutId){
		// requestWindowFeature must be called before setContentView, or it throws.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title
		activity.setContentView(layoutId);
	}
	/**
	 * 判断当前用户是否插入了sd卡
	 * @param c 上下文对象
	 * @return true：有sd卡 false ：无sd卡
	 */
	public static boolean isExistSDCard(Context c){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
