/*
 * Exercises Tool's static helpers inside a Robolectric host: the pending pay order, the ad cache,
 * image scaling and compression, screenshots, camera and gallery intents, opening an address,
 * network checks, the app folder, SMS and sharing. Every test gets a fresh activity from
 * GameHost.start in setUp and stops it in tearDown, and the intents Tool starts are read back from
 * that activity's shadow. External storage reports mounted unless a test switches it off. Work
 * Tool posts to the main looper is run by idle(), so checks on saved files, toasts or connection
 * state come after that call.
 */
package com.belteria.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.SmsManager;

import com.belteria.app.ucweb.GameHost;
import com.belteria.app.ucweb.HostRunner;
import com.belteria.app.ucweb.PipActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class ToolTest {
	/**
	 * Owns the activity's lifecycle for one test; tearDown hands it back to GameHost.stop.
	 */
	private ActivityController<PipActivity> app;
	private PipActivity activity;

	@After
	public void tearDown() throws Exception {
		GameHost.stop(app);
	}

	@Before
	public void setUp() {
		app = GameHost.start();
		activity = app.get();
		// Mounted storage is the state each test starts from; cameraWithoutACardPassesNoOutputFile
		// overrides it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so effects of posted work can be asserted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Description and address are derived from cpid, so a row read back shows which ad it came
	 * from; adscreen is always 0 here.
	 */
	private static AndAdvertisement ad(int cpid, int type, byte[] img) {
		AndAdvertisement ad = new AndAdvertisement();
		ad.adImgData = img;
		ad.adDesc = "desc" + cpid;
		ad.adUrl = "http://ad.example/" + cpid;
		ad.adtype = type;
		ad.adcpid = cpid;
		ad.adscreen = 0;
		return ad;
	}

	@Test
	public void keepsAPendingMmPayOrder() {
		// With no saved order, the returned bill has defineid -1 rather than being null; after
		// doDelMMPayInfo the order id is also reset to the empty string.
		assertEquals(-1, Tool.doGetMMPayInfo().defineid);
		Tool.doSaveMMPayInfo(12, "order-1");
		MMBill bill = Tool.doGetMMPayInfo();
		assertEquals(12, bill.defineid);
		assertEquals("order-1", bill.orderid);
		Tool.doDelMMPayInfo();
		bill = Tool.doGetMMPayInfo();
		assertEquals(-1, bill.defineid);
		assertEquals("", bill.orderid);
	}

	@Test
	public void cachesLoginAdsInSqlite() {
		// Before anything is saved, doInitAd returns null, not an empty vector.
		assertNull("no table yet", Tool.doInitAd(7, 0));
		Vector list = new Vector();
		list.addElement(ad(7, 0, new byte[] {1, 2, 3}));
		list.addElement(ad(8, 0, new byte[] {4}));
		list.addElement(ad(7, 1, new byte[] {5}));
		list.addElement(ad(7, 0, new byte[0]));
		// Of the four ads, only the first has cpid 7, type 0 and a non-empty image; the others
		// differ by cpid, by type or by an empty image, so the read below finds exactly one.
		Tool.doSaveDataToTable(list);
		Vector ads = Tool.doInitAd(7, 0);
		assertEquals("type 0, cpid 7, with an image", 1, ads.size());
		AndAdvertisement got = (AndAdvertisement) ads.elementAt(0);
		assertArrayEquals(new byte[] {1, 2, 3}, got.adImgData);
		assertEquals("desc7", got.adDesc);
		assertEquals("http://ad.example/7", got.adUrl);
		// Saving an empty vector leaves nothing to read, so the next doInitAd is null again.
		Tool.doSaveDataToTable(new Vector());
		assertNull("saving nothing drops the table", Tool.doInitAd(7, 0));
	}

	@Test
	public void zoomImageKeepsTheAspectRatioWhenAsked() {
		// A 200x100 source into a 100x100 box: keeping the aspect ratio scales by min(100/200,
		// 100/100) = 0.5, giving 100x50; without it the height stretches to 100. A null source
		// gives null.
		Image src = Image.createImage(200, 100);
		Image kept = Tool.zoomImage(src, 100, 100, true);
		assertEquals(100, kept.getWidth());
		assertEquals(50, kept.getHeight());
		Image free = Tool.zoomImage(src, 100, 100, false);
		assertEquals(100, free.getHeight());
		assertNull(Tool.zoomImage(null, 10, 10, true));
	}

	@Test
	public void screenshotIsSavedAsJpegUnderThePicturesPath() throws Exception {
		Image img = Image.createImage(50, 40);
		Graphics g = img.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 50, 40);
		// Each saved side is the smaller of the asked size and the image's: 30 of 50 wide, 40 of
		// the asked 100 high, giving 30x40. The file is checked only after idle() has drained the
		// looper.
		String path = Tool.dotakeScreenShot(img, 30, 100);
		assertTrue(path.startsWith(Tool.filePath) && path.endsWith(".jpg"));
		idle();
		File f = new File(path);
		assertTrue(f.exists());
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals("clipped to w", 30, saved.getWidth());
		assertEquals("clipped to the image", 40, saved.getHeight());
		// The threshold rather than an exact 0xFF leaves room for JPEG loss on the pure red fill.
		assertTrue(((saved.getPixel(10, 10) >> 16) & 0xFF) > 0xF0);
		// A null image gives an empty path and saves nothing.
		assertEquals("", Tool.dotakeScreenShot(null, 1, 1));

		// Two shots before the first save runs: each save writes its own capture.
		Tool.dotakeScreenShot(img, 30, 100);
		// Three toasts in all, the first shot plus these two, show that a second capture taken
		// before idle() does not replace the save still pending for the first.
		Tool.dotakeScreenShot(img, 20, 100);
		idle();
		assertEquals(3, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("截图成功"));
	}

	@Test
	public void cameraAndGalleryStartWithToolsRequestCodes() {
		assertTrue(Tool.enterCamera(new CameraListener() {
			public void cameraCallBack(byte[] imgData) {
			}
		}));
		org.robolectric.shadows.ShadowActivity.IntentForResult camera =
				shadowOf(activity).getNextStartedActivityForResult();
		// The camera uses SELECT_PICTURE_FROM_CAMERA; its output Uri is cameraPhotoFileName, and
		// the photo directory exists once enterCamera has returned.
		assertEquals(Tool.SELECT_PICTURE_FROM_CAMERA, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(Tool.cameraPhotoFileName, out.getPath());
		assertTrue(new File(Tool.cameraPhotoPath).isDirectory());

		// The gallery pick uses its own request code and asks for any image type.
		assertTrue(Tool.enterPictureDir());
		org.robolectric.shadows.ShadowActivity.IntentForResult pick =
				shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Tool.SELECT_PICTURE_FROM_FILE, pick.requestCode);
		assertEquals("image/*", pick.intent.getType());
	}

	@Test
	public void cameraWithoutACardPassesNoOutputFile() {
		// With the card removed the camera still starts, but without EXTRA_OUTPUT, and
		// cameraPhotoFileName is left null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertTrue(Tool.enterCamera(null));
		Intent i = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertFalse(i.hasExtra(MediaStore.EXTRA_OUTPUT));
		assertNull(Tool.cameraPhotoFileName);
	}

	@Test
	public void urlRequestOpensTheAddress() {
		// The address goes out as the data of a plain ACTION_VIEW, started without a result.
		Tool.doUrlRequest("http://forum.example/a");
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://forum.example/a", i.getDataString());
	}

	@Test
	public void networkCheckWithTheNetworkOnAndOff() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// On connected wifi, doCheckNetWorking is true and doNetWorking sets isconnect once the
		// looper has run.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(Tool.doCheckNetWorking());
		Tool.doNetWorking();
		idle();
		assertTrue(Tool.isconnect);

		// With no active network, doCheckNetWorking is false and shows an error dialog;
		// doNetWorking then clears isconnect and returns false.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(Tool.doCheckNetWorking());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("the network error dialog", dialog.isShowing());
		Tool.doNetWorking();
		idle();
		assertFalse(Tool.isconnect);
		assertFalse(Tool.doNetWorking());
	}

	@Test
	public void connectAbleChecksMobileAndWifi() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// isConnectAble accepts wifi while it is still connecting, rejects mobile and wifi both
		// disconnected, and tolerates a missing mobile entry when wifi is connected.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertTrue("wifi still connecting counts", Tool.isConnectAble());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(Tool.isConnectAble());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue("no mobile radio, on wifi", Tool.isConnectAble());
	}

	@Test
	public void filesAreSavedAndReadBackUnderTheAppFolder() throws Exception {
		// Without a wipe, the folder is the app's files dir plus sjolani with a trailing slash, so
		// file names are appended straight to it.
		String dir = Tool.doCheckHasFold(false);
		assertEquals(activity.getFilesDir().getAbsolutePath() + "/sjolani/", dir);
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		// Round-trips 3000 bytes; an empty file reads back as a zero-length array, while a missing
		// one reads back as null.
		Tool.doSavedataFile(dir + "ani1", data);
		assertArrayEquals(data, Tool.doGetDataFromFile(dir, "ani1"));
		new FileOutputStream(dir + "empty").close();
		assertEquals(0, Tool.doGetDataFromFile(dir, "empty").length);
		assertNull(Tool.doGetDataFromFile(dir, "missing"));

		// With true, the folder's files are deleted and the folder itself stays.
		Tool.doCheckHasFold(true);
		assertFalse("a wipe empties the folder", new File(dir, "ani1").exists());
		assertTrue(new File(dir).isDirectory());
	}

	@Test
	public void sendMsgSendsTheSms() {
		// The given text goes out as one SMS to a fixed destination number.
		Tool.doSendMsg("PAY 12");
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms =
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("106588992", sms.getDestinationAddress());
		assertEquals("PAY 12", sms.getText());
	}

	@Test
	public void microBlogShareReachesTheShareSheet() {
		// Sharing runs through the looper and starts a chooser wrapping ACTION_SEND, with the
		// image path as EXTRA_STREAM and text that contains a share link.
		Tool.microBlogShare(0, "/sdcard/DCIM/Camera/shot.jpg");
		idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertNotNull(chooser);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri img = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("/sdcard/DCIM/Camera/shot.jpg", img.getPath());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/d.action"));
	}

	@Test
	public void compressImageSamplesDownToThePhotoLimits() throws Exception {
		// Both sides shrink by four, 1000x800 to 250x200 and 800x1000 to 200x250, so the
		// orientation survives the sampling.
		assertSize("wide", 250, 200, compressed(1000, 800));
		assertSize("tall", 200, 250, compressed(800, 1000));
	}

	/**
	 * The label names the case, so a failure shows which orientation broke.
	 */
	private static void assertSize(String what, int w, int h, Bitmap b) {
		assertEquals(what, w, b.getWidth());
		assertEquals(what, h, b.getHeight());
	}

	private Bitmap compressed(int w, int h) throws Exception {
		// Writes a black JPEG of the given size to the cache dir, passes its file Uri to
		// compressImage and decodes the returned bytes to measure them.
		File f = new File(activity.getCacheDir(), w + "x" + h + ".jpg");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		byte[] jpeg = Tool.compressImage(activity, Uri.fromFile(f));
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
	}
}
