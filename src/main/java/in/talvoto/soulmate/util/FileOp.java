package in.talvoto.soulmate.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.model.BasicDataBean;

/**
 * File work of the app: the cached basic data, the session hash and the photos prepared for
 * upload. The Context is only used when a method runs, so a FileOp may be made in a field
 * initialiser.
 */
public class FileOp {

	private static final String BASIC_DATA_FILE = "basic_data.ser";

	private Context context;

	public FileOp(Context context) {
		this.context = context;
	}

	/**
	 * @return the cached basic data, or null when there is none or it can't be read
	 */
	public BasicDataBean readBasicDataBean() {
		File file = new File(context.getFilesDir(), BASIC_DATA_FILE);
		if (!file.exists())
			return null;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return (BasicDataBean) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void writeBasicDataBean(BasicDataBean bean) {
		File file = new File(context.getFilesDir(), BASIC_DATA_FILE);
		try {
			ObjectOutputStream out = new ObjectOutputStream(
					new FileOutputStream(file));
			try {
				out.writeObject(bean);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
	}

	/**
	 * @return true when the stored session still matches the hash the app wrote with it
	 */
	public boolean checkSPHash() {
		SharedPreferences sp = context.getSharedPreferences(AppConstants.PREFERENCE_NAME_SESSION, Context.MODE_PRIVATE);
		String stored = sp.getString(AppConstants.PREFERENCE_KEY_SESSION_HASH, null);
		return stored != null && stored.equals(hashOf(sp));
	}

	/**
	 * Stores the hash of the session as it is now; App.saveToken calls it after each write.
	 */
	public void writeSPHash() {
		SharedPreferences sp = context.getSharedPreferences(AppConstants.PREFERENCE_NAME_SESSION, Context.MODE_PRIVATE);
		sp.edit().putString(AppConstants.PREFERENCE_KEY_SESSION_HASH, hashOf(sp)).commit();
	}

	private String hashOf(SharedPreferences sp) {
		TreeMap<String, Object> entries = new TreeMap<String, Object>(sp.getAll());
		entries.remove(AppConstants.PREFERENCE_KEY_SESSION_HASH);
		StringBuilder text = new StringBuilder(context.getPackageName());
		for (Map.Entry<String, ?> entry : entries.entrySet()) {
			text.append('\n').append(entry.getKey()).append('=').append(entry.getValue());
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(AppConstants.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getProfilePhotoPath(Context context) {
		return new File(context.getFilesDir(), "profile_photo.jpg").getAbsolutePath();
	}

	/**
	 * @return a new file path for one gallery photo to upload
	 */
	public static String getPhotoPath() {
		File dir = new File(App.getInstance().getFilesDir(), "photos");
		dir.mkdirs();
		return new File(dir, "photo_" + System.nanoTime() + ".jpg").getAbsolutePath();
	}

	/**
	 * Writes the bytes of the file at sourcePath to out. The file is closed even when a read or
	 * write fails; out stays open.
	 */
	public static void copy(String sourcePath, OutputStream out) throws IOException {
		InputStream in = new FileInputStream(sourcePath);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
	}

	/**
	 * Writes the picture at sourcePath to destPath as a JPEG; a file that can't be decoded is
	 * copied as it is.
	 */
	public static void writeBitmapToFile(String sourcePath, String destPath) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
			OutputStream out = new FileOutputStream(destPath);
			try {
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} else {
					copy(sourcePath, out);
				}
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
