package com.belteria.app.ucweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.robolectric.shadows.ShadowActivity;

/**
 * Stands in for the phone's camera app, which the Robolectric host does not have. When the activity
 * has asked for a picture (android.media.action.IMAGE_CAPTURE, as com.belteria.common.Tool.enterCamera
 * does), it takes a plain grey 320x240 picture, writes it as a JPEG where the request names
 * (MediaStore.EXTRA_OUTPUT) or else hands it back as the result's data, and returns RESULT_OK to the
 * activity, as a camera app does after its shutter.
 */
final class CameraApp {
	static final int WIDTH = 320, HEIGHT = 240, GREY = 0xff8a8f96;

	private CameraApp() {
	}

	/** Answers the activity's picture request, if it has one open. */
	static void answer(Activity activity) {
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult asked = shadow.peekNextStartedActivityForResult();
		if (asked == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
			return;
		}
		shadow.getNextStartedActivityForResult();
		Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = out != null ? new File(out.getPath()) : new File(activity.getCacheDir(), "camera.jpg");
		Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		picture.eraseColor(GREY);
		try (FileOutputStream jpeg = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Intent data = new Intent();
		if (out == null) {
			data.setData(Uri.fromFile(file));
		}
		shadow.callOnActivityResult(asked.requestCode, Activity.RESULT_OK, data);
	}
}
