/*
 * Sends a media-scanner broadcast for a saved file, and shares an image file through ShareHelper
 * using a content URI from FileUriHelper.
 */
package e.j.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util.Logger;

import java.io.File;

public class MediaUtils {
	/**
	 * This method can notify the system that a file has been updated.
	 */
	public static void scanMediaFile(Activity activity, String fileName) {
		// Any failure while building the URI or sending the broadcast is printed and swallowed.
		try {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(new File(fileName));
			intent.setData(uri);
			activity.sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int shareImage(Activity mContext, String title, String scheme,
								 String url) {
		File file = new File(url);
		// Returns 0 when no file exists at url and 1 once the share has been started.
		if (!file.exists()) {
			Logger.logDebug("not found url " + url);
			return 0;
		} else {
			Uri uri = FileUriHelper.getFileUri(mContext, "image/*", file);
			ShareHelper.Builder builder = new ShareHelper.Builder(mContext);
			builder.setContentType("image/*");
			builder.setFileUri(uri);
			builder.setTitle(title);
			builder.build().share();
			return 1;
		}
	}
}
