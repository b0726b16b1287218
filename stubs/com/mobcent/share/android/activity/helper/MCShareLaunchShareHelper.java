/*
 * Stand-in for the share SDK's MCShareLaunchShareHelper (the SDK is not served): it shares the
 * text, the links and the picture through Android's own share sheet.
 */
package com.mobcent.share.android.activity.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MCShareLaunchShareHelper {
	public static void shareContentWithImageFile(String content, String imagePath, String url,
			String downloadUrl, Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/jpeg");
		send.putExtra(Intent.EXTRA_TEXT, content + " " + url);
		if (imagePath != null) {
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		Intent chooser = Intent.createChooser(send, null);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
