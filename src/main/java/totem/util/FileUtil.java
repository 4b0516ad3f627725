package totem.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import cn.obdelia.App;

/**
 * File helpers. Files given by name (without a path) live in the app's private files dir, so
 * writeFile(context, name, text) and readFile(context, name) work on the same file.
 */
public class FileUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Reads the private file name as UTF-8 text; null when it does not exist or cannot be read.
     */
    public static String readFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(readBytes(file), UTF_8);
        } catch (IOException e) {
            LogUtil.e("FileUtil", "read " + name + " failed: " + e);
            return null;
        }
    }

    /**
     * Replaces the private file name with content (UTF-8).
     */
    public static void writeFile(Context context, String name, String content) {
        try {
            writeBytes(new File(context.getFilesDir(), name), content == null ? new byte[0] : content.getBytes(UTF_8));
        } catch (IOException e) {
            LogUtil.e("FileUtil", "write " + name + " failed: " + e);
        }
    }

    /**
     * Replaces the private file name of the application with content; readFile(context, name)
     * reads it back.
     */
    public static void writeFile(String name, String content) {
        writeFile(App.getContext(), name, content);
    }

    public static void deleteFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * True when the private file name exists.
     */
    public static boolean exists(Context context, String name) {
        return new File(context.getFilesDir(), name).exists();
    }

    /**
     * True when path names an existing file; false for null or "".
     */
    public static boolean isFileExists(String path) {
        return !StringUtil.isNullOrEmpty(path) && new File(path).isFile();
    }

    /**
     * Makes sure the folder exists, creating it and its parents. False when it cannot be created.
     */
    public static boolean isFolderExists(String dir) {
        if (StringUtil.isNullOrEmpty(dir)) {
            return false;
        }
        File folder = new File(dir);
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * Saves the bitmap as a JPEG in a new file of the cache dir and returns it (used for the images
     * handed to the share dialogs).
     */
    public static File createBitmapFile(Bitmap bitmap) throws IOException {
        Context context = App.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * Writes the list to the private file name as a marshalled Parcel.
     */
    public static void writeParcelableList(Context context, String name, List<Parcelable> list) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInt(list.size());
            for (Parcelable item : list) {
                parcel.writeParcelable(item, 0);
            }
            writeBytes(new File(context.getFilesDir(), name), parcel.marshall());
        } catch (IOException e) {
            LogUtil.e("FileUtil", "write " + name + " failed: " + e);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Reads a list written by writeParcelableList; an empty list when the file does not exist.
     *
     * @param classLoader loader of the stored Parcelable class
     */
    public static List<Parcelable> readParcelableList(Context context, String name, ClassLoader classLoader)
            throws IOException {
        List<Parcelable> list = new ArrayList<Parcelable>();
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return list;
        }
        byte[] data = readBytes(file);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            int size = parcel.readInt();
            for (int i = 0; i < size; i++) {
                Parcelable item = parcel.readParcelable(classLoader);
                if (item != null) {
                    list.add(item);
                }
            }
        } finally {
            parcel.recycle();
        }
        return list;
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void writeBytes(File file, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
