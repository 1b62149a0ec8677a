package e.j.media;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Turns a file into a Uri that other apps may read: the app's FileProvider from Android 7 on.
 */
public class FileUriHelper {

	public static Uri getFileUri(Context context, String mimeType, File file) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			// The authority must match the manifest's provider: the package name plus
			// ".fileProvider".
			return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
		}
		return Uri.fromFile(file);
	}
}
