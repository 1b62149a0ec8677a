/*
 * Builder collects the activity, MIME type, Uri and chooser title, build copies them into final
 * fields, and share sends them as one ACTION_SEND intent wrapped in a chooser.
 */
package e.j.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares one file through the system chooser.
 */
public class ShareHelper {
	public final Activity activity;
	public final String contentType;
	public final Uri fileUri;
	public final String title;

	public ShareHelper(Builder builder) {
		activity = builder.activity;
		contentType = builder.contentType;
		fileUri = builder.fileUri;
		title = builder.title;
	}

	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(contentType);
		intent.putExtra(Intent.EXTRA_STREAM, fileUri);
		// Grants the chosen app read access to a content Uri, such as a FileProvider Uri from
		// FileUriHelper; without it the receiver cannot open that Uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(intent, title));
	}

	public static class Builder {
		public final Activity activity;
		public String contentType;
		public Uri fileUri;
		public String title;

		/**
		 * Only the activity is required. Unset fields stay null and are passed into the intent as
		 * they are.
		 */
		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setContentType(String contentType) {
			this.contentType = contentType;
			return this;
		}

		public Builder setFileUri(Uri fileUri) {
			this.fileUri = fileUri;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public ShareHelper build() {
			return new ShareHelper(this);
		}
	}
}
