/*
 * Static helpers for an Android app built on lcdui-style Image, Graphics and TextField classes.
 * They launch camera and gallery intents under the request codes declared here, downsample and
 * JPEG-encode picked images, scale or crop Image bitmaps, and save screenshots to the camera
 * folder. They also cache ad records in a local SQLite table, keep one pay record in shared
 * preferences, check connectivity, read device identifiers and manage a private folder. Most
 * methods reach Android through the activity in PipActivity.DEFAULT_ACTIVITY, and several post
 * work to its handler. Static fields carry state between calls: the camera paths, the cached
 * connectivity manager, the screenshot bitmap that dotakeScreenShot hands to takeScreenShot, the
 * shared database handle and the last network result.
 */
package com.belteria.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belteria.app.ucweb.PipActivity;
import com.mobcent.share.android.activity.helper.MCShareLaunchShareHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.microedition.lcdui.TextField;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Every member is static, so all state lives in class fields that the whole app shares.
 */
public class Tool {
	/** 摄像头拍照监听器 */
	public static CameraListener cameraLister = null;
	/** 拍照后照片所在路径 */
	public static String cameraPhotoPath = null;
	/** 拍照后照片文件名 */
	public static String cameraPhotoFileName = null;
	
	/**
	 * Holds the listener passed to setGameListener; it is null until that call, and each call
	 * replaces it.
	 */
	public static GameListener gameListener=null;
	public static void setGameListener (GameListener listener) {
		gameListener = listener;
	}
	/**
	 * Filled by isConnectAble the first time the connectivity service lookup succeeds, then
	 * reused.
	 */
	static ConnectivityManager manager = null;
	/** 标识符 */
	public final static String TAB = "WORLD";

	// 拍照的照片的最大宽度和高度
	public static final int PHOTO_MAX_WIDTH = 320;
	/**
	 * getSizeOpt and getOptRatio swap these two limits for portrait images, so a portrait photo is
	 * bounded to 240 wide by 320 high.
	 */
	public static final int PHOTO_MAX_HEIGHT = 240;
	/** 从摄像头拍照 */
	public static final int SELECT_PICTURE_FROM_CAMERA = 600;
	/** 从文件选择图像 */
	public static final int SELECT_PICTURE_FROM_FILE = 605;
	/** 调用e充值api */
	public final static int ESURFING_REQUEST_CODE = 201;
	/**
	 * Further request codes; like 600 and 605 they only identify which request a result answers,
	 * so the values must stay distinct.
	 */
	public final static int QQ_LOGIN_RESULT = 700;
	public final static int QQ_PAY_QB = 701;
	public final static int QQ_PAY_QBCARD = 702;
	public final static int QQ_PAY_SZF = 703;
	public final static int QQ_PAY_SMS = 704;
	public final static int JIFENG_PAY = 800;// 极蜂充值
	public final static int JIFENG_CHARGE = 801;// 极蜂充值
	public final static int UC_LOGIN = 900;
	public final static int SANSUNG_PAY=1001;
	/** 手机系统文件目录 */
	public static String filePath = Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/";
	
	/**
	 * 方法简述：进入相机拍照的方法。<br>
	 * @return boolean <br>
	 */
	
	public static boolean enterCamera(CameraListener listener) {

		// Any exception, including a null DEFAULT_ACTIVITY or one that is not a PipActivity, is
		// caught and reported as false; true only means the capture intent was started.
		try {
			
			// 初始化相机拍照的监听器
			cameraLister = listener;
			/** 断该设备是否有SD卡 */
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
			// With mounted external storage the photo goes to a fixed camera.jpg in the shijie
			// folder, so each capture replaces the last; without it both path fields are set to
			// null and the camera app chooses where the image goes.
			Intent getImageByCamera;
			if (sdCardExist) {
				cameraPhotoPath = Environment.getExternalStorageDirectory()
						.getPath()
						+ "/shijie/";
				cameraPhotoFileName = cameraPhotoPath + "camera.jpg";
				File phoneLocalPath = new File(cameraPhotoPath);
				if (!phoneLocalPath.exists()) {
					phoneLocalPath.mkdirs();
				}
				String compressImgPath = cameraPhotoFileName;

				File compressImgPathFile = new File(compressImgPath);

				// Because the old file is removed first, the file exists after the activity
				// returns only if the camera wrote it.
				if (compressImgPathFile.exists()) {
					compressImgPathFile.delete();
				}
				getImageByCamera = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				// EXTRA_OUTPUT asks the camera app to write the full-size image to this file URI
				// instead of returning a thumbnail in the result intent.
				Uri pictureUri = Uri.fromFile(compressImgPathFile);
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
				((PipActivity) PipActivity.DEFAULT_ACTIVITY).startActivityForResult(
						getImageByCamera, SELECT_PICTURE_FROM_CAMERA);
			} else {
				cameraPhotoPath = null;
				cameraPhotoFileName = null;
				getImageByCamera = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				((PipActivity) PipActivity.DEFAULT_ACTIVITY).startActivityForResult(
						getImageByCamera, SELECT_PICTURE_FROM_CAMERA);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 方法简述：进入选择照片时的方法。<br>
	 * 方法详述：<br>
	 * @return boolean <br>
	 */
	public static boolean enterPictureDir() {
		// The chosen image comes back to the activity under SELECT_PICTURE_FROM_FILE; true only
		// means the picker was launched.
		boolean res = false;
		try {

			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.setType("image/*");
			((PipActivity) PipActivity.DEFAULT_ACTIVITY).startActivityForResult(
					intent, SELECT_PICTURE_FROM_FILE);
			res = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return res;
	}

	/**
	 * 根据uri来压缩图片。
	 * 
	 * @param uri
	 *            待压缩的图片文件。
	 * @return 压缩图片结果
	 */
	public static byte[] compressImage(Context context, Uri uri) {
		// Returns the image as quality-80 JPEG bytes, decoded at the sample size chosen by
		// getSizeOpt. It returns null when decoding yields no bitmap or when any exception occurs
		// before the bytes are produced.
		byte[] data = null;
		try {
			// getSizeOpt opens and closes the URI several times on its own, so a fresh stream is
			// opened below for the real decode.
			Options opt = getSizeOpt(uri);
			System.out.println("compressImage() (80)options.inSampleSize = "
					+ opt.inSampleSize);
			System.out.println("compressImage() (80)options.outWidth = "
					+ opt.outWidth);
			System.out.println("compressImage() (80)options.outHeight = "
					+ opt.outHeight);
			InputStream myStream = context.getContentResolver()
					.openInputStream(uri);

			// getSizeOpt leaves inJustDecodeBounds false, so this call allocates a real bitmap
			// downsampled by inSampleSize.
			Bitmap midMap = BitmapFactory.decodeStream(myStream, null, opt);

			// 释放
			myStream.close();

			if (midMap == null) {
				return null;
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			midMap.compress(CompressFormat.JPEG, 80, bos);
			data = bos.toByteArray();
			if (data == null) {
				return null;
			}
			System.out.println("compressImage() " + data.length);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// 压缩图片
		return data;
	}

	/**
	 * Builds decode options whose inSampleSize makes the decoded image fit 320x240, or 240x320 for
	 * portrait. getOptRatio supplies a first guess, and a bounds-only decode at that sample size
	 * then measures the result. Example: a 640x480 photo gets ratio 2, decodes to 320x240 and
	 * fits, so the loop never runs. Note that only the application context of DEFAULT_ACTIVITY is
	 * used, not the caller's context.
	 */
	public static Options getSizeOpt(Uri uri) throws java.io.IOException {
		// 取得picUri中图像的高和宽，目的是计算缩小比例
		Context ctx = ((PipActivity) PipActivity.DEFAULT_ACTIVITY).getApplicationContext();
		InputStream myStream = ctx.getContentResolver().openInputStream(uri);
		Options opt = new Options();
		// These limits start as landscape and are swapped once outWidth and outHeight show the
		// real orientation.
		int displayWidth = PHOTO_MAX_WIDTH;
		int displayHeigh = PHOTO_MAX_HEIGHT;

		// getOptRatio会关闭传入的流
		opt.inSampleSize = (int) getOptRatio(myStream);

		// A bounds-only decode fills outWidth and outHeight, scaled by inSampleSize, without
		// allocating pixels.
		opt.inJustDecodeBounds = true;// 设置为true根据计算的ratio值来压缩图片

		// 重新赋值原始流（不然数据不流，后面是使用不了的）
		myStream = ctx.getContentResolver().openInputStream(uri);
		// 根据原图片的高或则宽和预期的displayW与displayHeigh比较出比例
		BitmapFactory.decodeStream(myStream, null, opt);

		myStream.close();

		if (opt.outHeight > opt.outWidth) {
			displayWidth = PHOTO_MAX_HEIGHT;
			displayHeigh = PHOTO_MAX_WIDTH;
		}
		// Each pass tries the next larger sample size and measures again; a new stream is needed
		// every time because the previous one was consumed and closed.
		while (opt.outWidth > displayWidth || opt.outHeight > displayHeigh) {
			opt.inSampleSize = opt.inSampleSize + 1;
			myStream = ctx.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(myStream, null, opt);
			myStream.close();
		}

		// This must be reset, or compressImage's decode with these options would return only
		// bounds and a null bitmap.
		opt.inJustDecodeBounds = false;// 重设

		return opt;
	}

	/**
	 * Returns a whole-number first guess for inSampleSize, or 0 when the image already fits. It
	 * closes the stream it is given, so callers must reopen the URI before decoding again.
	 */
	public static double getOptRatio(InputStream inputStream) {

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputStream, null, opt);

		// 释放
		try {
			inputStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		int optionWidth = opt.outWidth;
		int optionHeighgt = opt.outHeight;
		int displayWidth = PHOTO_MAX_WIDTH;
		int displayHeigh = PHOTO_MAX_HEIGHT;
		// Portrait images swap the limits; e.g. 480x640 compares against 240 wide by 320 high.
		if (optionHeighgt > optionWidth) {
			displayWidth = PHOTO_MAX_HEIGHT;
			displayHeigh = PHOTO_MAX_WIDTH;
		}
		System.out
				.println("compressImage() displayWidth = " + displayWidth
						+ ", displayHeight=" + displayHeigh);
		System.out
				.println("compressImage() optionWidth = " + optionWidth
						+ ", optionHeight=" + optionHeighgt);
		// 根据原图片的高或则宽和预期的displayW与displayHeigh比较出比例
		double ratio = 0;
		// Both operands are ints, so the quotient is truncated before widening: 1000/320 gives
		// 3.0. A result of 0 means no downsampling, because BitmapFactory treats an inSampleSize
		// below 1 as 1.
		if (optionWidth > displayWidth || optionHeighgt > displayHeigh) {
			if (optionWidth > optionHeighgt) {
				ratio = optionWidth / displayWidth;
			} else {
				ratio = optionHeighgt / displayWidth;
			}
		}

		return ratio;
	}

	/**
	 * Passes the arguments unchanged to the Graphics object's own drawZoomImage.
	 */
	public static void drawZoomImage(javax.microedition.lcdui.Graphics g,
			javax.microedition.lcdui.Image src, int newWidth, int newHeight,
			boolean isEqual) {
		g.drawZoomImage(src, newWidth, newHeight, isEqual);
	}
	
	
	/**
	 * 按比例缩放图片 
	 * @param image 
	 *            原图 
	 * @param newWidth 
	 *            新图的宽
	 * @param newHeight 
	 *            新图的高 
	 * @param isEqu 
	 *            是否等比缩放 
	 * @return new Image
	 */  
	public static javax.microedition.lcdui.Image zoomImage(javax.microedition.lcdui.Image src,
			int newWidth, int newHeight, boolean isEqu) { 
		// 获取这个图片的宽和高
		if(src == null){
			// A null source, or a source with no backing bitmap, yields null instead of an Image.
			return null;
		}
		
		Bitmap bmp = src.getBitmap();
		
		if(bmp == null){
			return null;
		}
		
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算缩放率，新尺寸除原始尺寸
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// For proportional scaling both factors become the smaller one, so the result fits inside
		// newWidth by newHeight. Example: scaling 200x100 into 100x100 gives factors 0.5 and 1.0;
		// both become 0.5, producing 100x50.
		if(isEqu){
			if(scaleWidth > scaleHeight){
				scaleWidth = scaleHeight;
			}
			if(scaleHeight > scaleWidth){
				scaleHeight = scaleWidth;
			}
		}
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// The true argument turns on filtering while scaling. The source bitmap is read only, and
		// a new bitmap is wrapped in a new Image.
		Bitmap scaledImage = Bitmap.createBitmap(bmp, 0, 0, width, height,matrix, true);
		javax.microedition.lcdui.Image newImage=new javax.microedition.lcdui.Image(scaledImage);
		return newImage;
	}
	
	/**
	 * 方法简述：清空image占用的所有bitmap<br>
	 */  
	public static void distoryBitmap(javax.microedition.lcdui.Image src){
		
		// Recycling frees the pixel memory, and a recycled bitmap can no longer be drawn; the
		// isRecycled check keeps a second call from recycling it again.
		if(src != null &&
		   src.getBitmap() != null && 
		   !src.getBitmap().isRecycled()){
			 src.getBitmap().recycle();
		}
	}
	
	/**
	 * 方法简述：检测网络可用或者不可用。<br>
	 * @return boolean true 可用 false 不可用<br>
	 */
	public static boolean isConnectAble() {
		
		// The service is looked up once and then kept in the static field for later calls.
		if(manager == null){
			 manager = (ConnectivityManager)((PipActivity)PipActivity.DEFAULT_ACTIVITY).getSystemService(Context.CONNECTIVITY_SERVICE);
			 if(manager == null){
				 return false;
			 }
		}
		
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A mobile or a wifi network counts, and so does one that is still connecting, whereas
		// isConnect requires the active network to be fully CONNECTED.
		boolean isMobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
		boolean isWifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
		Log.d(Tool.TAB, "Tool.isConnectAble() isMobile=" + isMobile + " isWifi=" + isWifi);
		return isMobile || isWifi;
	}
	
	/**
	 * A null field is ignored; otherwise the text is passed to the field's setThreadString.
	 */
	public static void setTextField(TextField filed,String s){
		if(filed!=null){
			filed.setThreadString(s);
		}
	}
	
	/**
	 * Handoff slot between dotakeScreenShot's posted task and takeScreenShot, which clears it
	 * after each save attempt it completes.
	 */
	private static Bitmap shotBitmap;
	/**
	  * <p>描述： 截屏处理</p> 
	  * @param img
	  */
	public static String dotakeScreenShot(javax.microedition.lcdui.Image img,int w,int h) {

			// A null image gives an empty path and nothing is captured.
			if(img==null)return "";
			String picpath=null;
			final  int currHeight = img.getHeight();
			final  int currWidth = img.getWidth();
			// The crop is anchored at the top-left corner; e.g. a 480x800 image with w=320 and
			// h=480 yields its top-left 320x480.
			final  int shotHeight=(currHeight<h?currHeight:h);
			final  int shotWidth=(currWidth<w?currWidth:w);
			
			// The capture is clipped to the image and to w by h; the posted save task puts it in
			// shotBitmap when it runs.
			final Bitmap shot = Bitmap.createBitmap(img.getBitmap(), 0, 0, shotWidth, shotHeight);
			// The file name has one-second resolution, so two shots within the same second get the
			// same name and the later save overwrites the earlier one.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
			final String fileName = sdf.format(new java.util.Date()) + ".jpg";
			
			((PipActivity)PipActivity.DEFAULT_ACTIVITY).getHandler().post(new Runnable(){

				@Override
				public void run() {
					shotBitmap = shot;
					takeScreenShot(fileName);
				}
			});
			// The path is returned at once, before the posted save runs, and whether or not the
			// save later succeeds or external storage is mounted.
			picpath = filePath+fileName;
			return picpath;
	}
	 /**
     * <p>描述：保存截图到相册或图库里</p>
     * @param pictureName
     */
    public static void takeScreenShot(String pictureName) {
     //保存图片
    	try	{		
    		// Expects shotBitmap to be set already; dotakeScreenShot's posted task sets it just
    		// before calling this method.
    		PipActivity context = (PipActivity)PipActivity.DEFAULT_ACTIVITY;
			if(context!=null){
						
						/** 断该设备是否有SD卡 */
						boolean sdCardExist = Environment.getExternalStorageState().equals(
								android.os.Environment.MEDIA_MOUNTED);
			    		if(sdCardExist){
			    			String picPath = filePath;
			    			if(savePic(shotBitmap, picPath, pictureName)){
			    				Toast.makeText(context, "截图成功(路径:"+picPath+")", Toast.LENGTH_LONG).show();
			    			}else{
			    				Toast.makeText(context, "截图失败", Toast.LENGTH_LONG).show();
			    			}
			    		}else{
			    			Toast.makeText(context, "截图前请插入SD卡", Toast.LENGTH_LONG).show();
			    		}
			    		
			    		// Cleared after each attempt that reaches this point, success or not, so
			    		// the static field does not keep the bitmap alive.
			    		shotBitmap = null;
			}
	       }catch (Exception e) {
			    e.printStackTrace();
		  } 
    }
    
    /**
     * Creates strFileDir and its parent one level each if they are missing, then writes the bitmap
     * as JPEG at quality 100. Returns false when opening or writing the file fails.
     */
    private static boolean savePic(Bitmap bmp, String strFileDir, String strFileName) {
		File f = new File(strFileDir);
		if (!f.getParentFile().exists()) {
			f.getParentFile().mkdir();
		}
		if (!f.exists()) {
			f.mkdir();
		}

		try {
			FileOutputStream fos = new FileOutputStream(strFileDir + File.separator + strFileName);
			if (fos != null) {
				bmp.compress(CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * <p>描述：分享操作</p>
	 * @param index 分享方式，目前只处理0
	 */
	public static void microBlogShare(int index,final String strphoto) {
		// Only index 0 does anything: it posts the share call to the activity's handler and
		// returns at once. Other index values are ignored.
		switch (index) {
		case 0:
			((PipActivity)PipActivity.DEFAULT_ACTIVITY).getHandler().post(new Runnable(){
				public void run() {
					try {
						String shareurl="http://share.example/d.action";
						// Shares the photo file at strphoto with empty text, passing the same
						// address as both link arguments; exceptions inside the posted task are
						// only printed.
						MCShareLaunchShareHelper.shareContentWithImageFile("",strphoto,shareurl,shareurl,PipActivity.DEFAULT_ACTIVITY);
					} catch (Exception e) {
						e.printStackTrace();
					}
					}
			});
			
			break;
		}
	}
	
	/**
	 * Shared by doInitAd, delDataTable and doSaveDataToTable. Each of them reopens it and closes
	 * it again in a finally block, so no call relies on it staying open.
	 */
	private static SQLiteDatabase mSQLiteDatabase = null;
	private static final String DATABASE_NAME = "sjad.db"; // The database name
	private static final String TABLE_NAME = "table1"; // This table name
	private final static String TABLE_ID = "_id"; // ID
	/**
	 * These column names are used by the CREATE, INSERT and SELECT statements alike, so renaming
	 * one changes the stored schema; an existing table is rebuilt only by doSaveDataToTable's
	 * drop-and-create.
	 */
	private final static String TABLE_IMG = "imgdata"; // BLOB
	private final static String TABLE_DESC = "addesc"; // TEXT

	private final static String TABLE_URL = "adurl"; // TEXT
	private final static String TABLE_TYPE = "adtype"; // INTERGER
	private final static String TABLE_CPID = "adcpid"; // INTERGER
	private final static String TABLE_SCREEN = "adscreen"; // INTERGER
	/** 网络连接状态 */
	public static boolean isconnect=true; 
	/**
	 * Reads ads whose adtype is 0 and whose cp id and screen type match the arguments. It returns
	 * null when there is no activity or the table is missing, and an empty Vector when no rows
	 * match. The two ints are concatenated directly into the SQL text.
	 */
	public static Vector doInitAd(int cpid,int screentype) {
		Vector v = null;
		try {
			if (PipActivity.DEFAULT_ACTIVITY != null) {
				mSQLiteDatabase = ((ContextWrapper) PipActivity.DEFAULT_ACTIVITY)
						.openOrCreateDatabase(DATABASE_NAME, 0, null);
				if (tabbleIsExist(mSQLiteDatabase, TABLE_NAME)) {
					v = new Vector();
					Cursor cur = mSQLiteDatabase.rawQuery("SELECT * FROM "
							+ TABLE_NAME + " where "+TABLE_TYPE+" = 0 and "+TABLE_CPID+" = " + cpid+" and "+TABLE_SCREEN+" = "+screentype, null);
					if (cur != null) {
						if (true == cur.moveToFirst()) {

							do {
								final byte[] adimg = cur.getBlob(cur.getColumnIndex(TABLE_IMG));
								final String addesc = cur.getString(cur
										.getColumnIndex(TABLE_DESC));
								final String adurl = cur.getString(cur
										.getColumnIndex(TABLE_URL));

								final int adtype = cur.getInt(cur
										.getColumnIndex(TABLE_TYPE));
								// Rows with an empty image blob are left out of the result.
								if (adimg.length > 0) {

									final AndAdvertisement ad = new AndAdvertisement();
									ad.adImgData = adimg;
									ad.adDesc = addesc;
									ad.adUrl = adurl;
									ad.adtype = adtype;
									v.addElement(ad);
								}

							} while (cur.moveToNext());

						}
						cur.close();
						cur = null;
					}
				}
			}

		} catch (SQLException ex) {
			// On a query error the ads collected so far are returned, and the finally block still
			// closes the database.
			return v;
		} finally {
			if (mSQLiteDatabase != null) {
				mSQLiteDatabase.close();
			}
		}
		return v;
	}

	/** 删除原有的数据表 */
	public static void delDataTable() {
		// Opens the database, creating it if needed, drops the ad table if it is present and
		// closes it. SQL errors are swallowed.
		if (PipActivity.DEFAULT_ACTIVITY != null) {
			mSQLiteDatabase = ((ContextWrapper) PipActivity.DEFAULT_ACTIVITY)
					.openOrCreateDatabase(DATABASE_NAME, 0, null);
		}
		if (mSQLiteDatabase != null) {
			String sql = "drop table " + TABLE_NAME;
			try {
				if (tabbleIsExist(mSQLiteDatabase, TABLE_NAME)) {
					mSQLiteDatabase.execSQL(sql);
				}
			} catch (SQLException ex) {
			} finally {
				if (mSQLiteDatabase != null) {
					mSQLiteDatabase.close();
				}
			}
		}
	}

	/** 保存广告数据到本地数据库表 */
	public static void doSaveDataToTable(Vector vList) {

		// Old ads are always dropped first, so passing null or an empty Vector simply clears the
		// cache.
		Tool.delDataTable();

		if (vList == null || vList.size() <= 0) {
			return;
		}
		if (PipActivity.DEFAULT_ACTIVITY != null) {
			mSQLiteDatabase = ((ContextWrapper) PipActivity.DEFAULT_ACTIVITY)
					.openOrCreateDatabase(DATABASE_NAME, 0, null);
		}
		if (mSQLiteDatabase != null) {
			// Column types written INTERGER still get integer affinity in SQLite, because the type
			// name contains INT. IF NOT EXISTS matters little here, since the table was just
			// dropped.
			String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
					+ " (" + TABLE_ID + " INTEGER" + " PRIMARY KEY,"
					+ TABLE_IMG + " BLOB," + TABLE_DESC + " TEXT,"
					+ TABLE_URL + " TEXT," + TABLE_TYPE + " INTERGER,"
					+ TABLE_CPID + " INTERGER," + TABLE_SCREEN + " INTERGER" + ")";

			try {
				mSQLiteDatabase.execSQL(sql);
			} catch (SQLException sqle) {
			}

			try {
				
				// Null elements are skipped, and _id is left out so SQLite assigns it from the
				// INTEGER PRIMARY KEY. Each row is a separate INSERT with no transaction, so an
				// SQLException stops the loop and keeps the rows written before it.
				if (tabbleIsExist(mSQLiteDatabase, TABLE_NAME)) {
					for (int i = 0; i < vList.size(); i++) {
						AndAdvertisement ad = (AndAdvertisement) vList
								.elementAt(i);
						if (ad != null) {
							String strsql = "INSERT INTO " + TABLE_NAME
									+ "(" + TABLE_IMG + ", "
									+ TABLE_DESC + " ," + TABLE_URL + " ,"
									+ TABLE_TYPE + " ," + TABLE_CPID + " ,"
									+ TABLE_SCREEN + ") values(?,?,?,?,?,?)";
							// Values bind in the same order as the column list in strsql.
							Object cobjarray[] = { ad.adImgData, ad.adDesc,
									ad.adUrl, ad.adtype, ad.adcpid,ad.adscreen };
							
							mSQLiteDatabase.execSQL(strsql, cobjarray);
							Log.i("sjad", "CreateTable iiiiiiii ");
							
						}

					}
				}
			} catch (SQLException ex) {
			} finally {
				if (mSQLiteDatabase != null) {
					mSQLiteDatabase.close();
				}
			}

			Log.i("testSeedDB", "CreateSeedTable");
		}
	}

	/**
	 * 检查表是否存在
	 * 
	 * @param db
	 * @param tableName
	 *            表名
	 * @return
	 */
	public static boolean tabbleIsExist(SQLiteDatabase db, String tableName) {
		// Counts sqlite_master rows of type table with the trimmed name. A null database, a null
		// name or any error gives false. The name is quoted inside the SQL text, so a name that
		// contains a quote makes the query fail, which also yields false.
		boolean result = false;

		if (db== null) {
			return false;
		}
		if (tableName == null) {
			return false;
		}
		
			try {
				String sql = "select count(*) as c from sqlite_master where type ='table' and name ='"
						+ tableName.trim() + "' ";
				Cursor cursor = db.rawQuery(sql, null);// 不需要加分号(;)
				if (cursor.moveToNext()) {
					int count = cursor.getInt(0);
					if (count > 0) {
						result = true;
					}
				}
				cursor.close();
			} catch (Exception ex) {
				result = false;
			} 
		

		
		return result;
	}

	/**
	 * Stores a single pending record in the shared_cmccmmpay preferences, overwriting any earlier
	 * one; commit writes it synchronously.
	 */
	public static void doSaveMMPayInfo(int defineid, String orderid) {
		if (PipActivity.DEFAULT_ACTIVITY != null) {
			SharedPreferences setting = ((ContextWrapper) PipActivity.DEFAULT_ACTIVITY)
					.getSharedPreferences(
							"shared_cmccmmpay", 0);
			if (setting != null) {
				System.out
						.println("111111111111111====Tool.doSaveMMPayInfo()defineid "
								+ defineid + " ,orderid= " + orderid);
				SharedPreferences.Editor edit = setting.edit();
				edit.putInt("defineid", defineid);
				edit.putString("orderid", orderid);

				edit.commit();
			}

		}
	}

	/**
	 * Marks the record empty with defineid -1 and orderid "". These are the same defaults
	 * doGetMMPayInfo returns when nothing was ever stored, so callers see both cases alike.
	 */
	public static void doDelMMPayInfo() {
		if (PipActivity.DEFAULT_ACTIVITY != null) {
			SharedPreferences setting = ((ContextWrapper) PipActivity.DEFAULT_ACTIVITY)
					.getSharedPreferences(
							"shared_cmccmmpay", 0);
			if (setting != null) {
				System.out
						.println("111111111111111====Tool.doDelMMPayInfo()");
				SharedPreferences.Editor edit = setting.edit();
				edit.putInt("defineid", -1);
				edit.putString("orderid", "");

				edit.commit();
			}

		}
	}

	/**
	 * Returns null only when there is no activity; otherwise it always returns an MMBill, with
	 * defineid -1 when no record exists.
	 */
	public static MMBill doGetMMPayInfo() {
		MMBill mmbill = null;
		if (PipActivity.DEFAULT_ACTIVITY != null) {
			SharedPreferences setting = ((ContextWrapper) PipActivity.DEFAULT_ACTIVITY)
					.getSharedPreferences(
							"shared_cmccmmpay", 0);
			if (setting != null) {
				mmbill = new MMBill();
				int defineid = setting
						.getInt("defineid",
								-1);

				String orderid = setting
						.getString(
								"orderid",
								"");
				mmbill.defineid = defineid;
				mmbill.orderid = orderid;
				System.out
						.println("111111111111111====Tool.doGetMMPayInfo() "
								+ defineid + " ,orderid= " + orderid);
			}

		}
		return mmbill;
	}

	/** 发送短信 */
	public static void doSendMsg(String msg) {
		// Sends msg as one text to a fixed number, with no sent or delivery intents, so the caller
		// learns nothing about the outcome.
		SmsManager smsManager = SmsManager.getDefault();
		//用getDefault()方法得到SmsManager对象
		smsManager.sendTextMessage("106588992", null, msg, null, null);
	}
	/**
	 * Opens the URL in whichever app handles ACTION_VIEW; a malformed URL, a missing handler or a
	 * null activity throws, and the exception is ignored.
	 */
	public static void doUrlRequest(String url) {
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW"); 
			Uri content_url = Uri.parse(url); 
			intent.setData(content_url);
			PipActivity.DEFAULT_ACTIVITY.startActivity(intent);
		} catch (Exception e) {
		}

	}

	/**
	 * Both buttons only dismiss the dialog, so it reports no choice back; when there is no
	 * activity nothing is shown.
	 */
	public static void doShowDialog(String strinfo) {
		if(PipActivity.DEFAULT_ACTIVITY!=null){
			AlertDialog.Builder builder = new AlertDialog.Builder(
					PipActivity.DEFAULT_ACTIVITY);
			builder.setMessage(strinfo);
			builder.setTitle("系统提示");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

							dialog.dismiss();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) { // cancel the dialog now.
							dialog.dismiss();

						}
					});
			builder.create().show();
		}

	}
	/**
	 * Returns the result of the previous check. The new check is posted to the handler and runs
	 * later, so the first call returns the initial true.
	 */
	public static boolean doNetWorking() {
		if(PipActivity.DEFAULT_ACTIVITY!=null){
			((PipActivity)PipActivity.DEFAULT_ACTIVITY).getHandler().post(new Runnable(){

				@Override
				public void run() {
					if (!isConnect(PipActivity.DEFAULT_ACTIVITY)) {
						isconnect=false;
					}else{
						isconnect=true;
					}
				}
			});
		}
		return isconnect; 
	}
	/**
	 * Checks synchronously. With no network it shows a dialog that cannot be cancelled and whose
	 * button ends the process, and it returns false at once without waiting for the tap.
	 */
	public static boolean doCheckNetWorking() {
		boolean iswork=false;
		if(PipActivity.DEFAULT_ACTIVITY!=null){
			if (!isConnect(PipActivity.DEFAULT_ACTIVITY)) {
				// 没有可用的网络
			
				/** 断是否有网络连接 */
				final AlertDialog.Builder ttt =new AlertDialog.Builder(PipActivity.DEFAULT_ACTIVITY);
				
			ttt.setCancelable(false).setTitle("网络错误").setMessage("网络连接失败，请确认网络连接").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			     public void onClick(DialogInterface dialog,int which)
			     {
			      if (which == KeyEvent.KEYCODE_SEARCH)
			      {
			    	  android.os.Process.killProcess(android.os.Process.myPid());
			    	  System.exit(0);
			      }
			    		  android.os.Process.killProcess(android.os.Process.myPid());
			    	    	  System.exit(0);
			     }
			    }).show();
			
			} else {
				iswork=true;
			}
		}
		return iswork;
	}
	/**
	 * 方法简述：检测手机是否有可用的网络<br>
	 * 方法详述：<br>
	 * @param context
	 * @return boolean <br>
	 */
	public static boolean isConnect(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,,net等连接的管理）
		try {
			// Only the active network counts, and it must be fully CONNECTED; a missing service,
			// no active network or any exception gives false.
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				// 获取网络连接管理的对象
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					// 判断当前网络是否已经连接
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
			System.out.println(e.toString());
		}
		return false;
	}
	
	
	 public static String getLocalMacAddress() {
		    //获取wifi管理器
		    WifiManager wifiMan = (WifiManager) ((PipActivity)PipActivity.DEFAULT_ACTIVITY).
		    getSystemService( Context.WIFI_SERVICE);
		    WifiInfo wifiInfo = wifiMan.getConnectionInfo();
		    return wifiInfo.getMacAddress();
	}
	 /** 获取手机的imei码 */
	 public static String getgetDeviceId() {
		    // getDeviceId needs the phone-state permission and throws SecurityException without
		    // it; this method does not catch it.
		    TelephonyManager tm = (TelephonyManager) ((PipActivity)PipActivity.DEFAULT_ACTIVITY).
		    getSystemService(Context.TELEPHONY_SERVICE);
		   String deviceid = tm.getDeviceId();
		   return deviceid;
	}
	 /** 获取手机号码 */
	 public static String getPhone() {
		    TelephonyManager telManager = (TelephonyManager) ((PipActivity)PipActivity.DEFAULT_ACTIVITY).
		    getSystemService(Context.TELEPHONY_SERVICE);
		   // getLine1Number can return null or an empty string when the SIM does not expose the
		   // number.
		   String deviceid = telManager.getLine1Number();
		   return deviceid;
	}
	 /** 本机ip */
	 public static String getLocalIpAddress() {
		    // Returns the first non-loopback IPv4 address in interface enumeration order, skipping
		    // IPv6. It returns "" when there is none or the interfaces cannot be listed.
		    try {  
		        for (Enumeration<NetworkInterface> en = NetworkInterface  
		                .getNetworkInterfaces(); en.hasMoreElements();) {  
		            NetworkInterface intf = en.nextElement();  
		            for (Enumeration<InetAddress> enumIpAddr = intf  
		                    .getInetAddresses(); enumIpAddr.hasMoreElements();) {  
		                InetAddress inetAddress = enumIpAddr.nextElement();  
		  
		                if (!inetAddress.isLoopbackAddress()  
		                        && InetAddressUtils.isIPv4Address(inetAddress  
		                                .getHostAddress())) {  
		                    return inetAddress.getHostAddress()  
		  
		                    .toString();  
		                }  
		  
		            }  
		        }  
		    } catch (SocketException ex) {  
		        
		    }  
		    return "";  
		}
	 /** 获取手机型号 */
	 public static String getPhoneStatus() {
		 return android.os.Build.MODEL;
	 }
	 
	 /**
	  * Returns the path of the sjolani folder under the app's private files directory, with a
	  * trailing slash, after making sure the folder exists. With isDel true the folder and its
	  * contents are wiped first and then recreated empty. Returns null when there is no activity.
	  */
	 public static  String doCheckHasFold(boolean isDel) {
		 String strpath=null;
		 if(PipActivity.DEFAULT_ACTIVITY==null) return null;
		 strpath = PipActivity.DEFAULT_ACTIVITY.getFilesDir().getAbsolutePath()+"/sjolani/";
		 
			File folder = new File(strpath);
			if (isDel && folder.exists()) {
				doDelFoldFiles(folder);// 删除文件夹和其下的所有文件
				
			} 
			if(!folder.exists()){
				folder.mkdirs();
				System.out.println("Tool.doCheckHasFold()() !folder.exists()");
			}else{
				System.out.println("Tool.doCheckHasFold()() folder.exists()222222");
			}
		
		return strpath;
	 }
	 /** 递归删除所有文件，包括文件夹 */
	 public static void doDelFoldFiles(File file) {
			
			// Deletes depth-first, removing children before their directory, because File.delete
			// fails on a non-empty directory. A null listFiles result, as on an I/O error, is
			// treated like an empty folder.
			if (file.exists()) { // 判断文件是否存在
				if (file.isFile()) { // 判断是否是文件
					file.delete();
				} else if (file.isDirectory()) { // 否则如果它是一个目录
					File[] childFile = file.listFiles();
					if (childFile == null || childFile.length == 0) {
						file.delete();
						return;
					}
					for (File f : childFile) {
						doDelFoldFiles(f);// 递规调用
					}
					file.delete();
				}
			}
	 }

	 //保存
	 public static void doSavedataFile(String path,byte[] data){
			// Creates or truncates the file at path and writes data in one call. A null path
			// returns early; other errors, such as a missing parent folder, are printed and
			// ignored.
			if(path==null||path=="") return;
			
			try {
				 File f = new File(path);
				 FileOutputStream outStream = new FileOutputStream(f);
				 outStream.write(data);
				 outStream.flush();
				 outStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	// 读取 
		public static byte[] doGetDataFromFile(String path, String fileName) {
			// Reads the whole file in 1 KB chunks. An empty file yields an empty array, while a
			// missing file or a read error yields null. It also returns null without reading when
			// path is null or there is no activity.
			byte[] data = null;
		if(path==null||path=="") return data;

		if(PipActivity.DEFAULT_ACTIVITY==null) return data;
		try {  
			File file = new File(path, fileName);
			FileInputStream stream = new FileInputStream(file);

			byte[] s = new byte[1024];
			ByteArrayOutputStream inputEnCode = new ByteArrayOutputStream();
			int num = 0;

			try {	
				if((num = stream.read(s)) != -1){
					inputEnCode.write(s,0,num);
					while((num = stream.read(s)) != -1)	{
						inputEnCode.write(s,0,num);
					}
				}	
				data = inputEnCode.toByteArray();
				inputEnCode.close();
				stream.close();
				return data;
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
						e.printStackTrace();
			}

			return null;
	}
}
