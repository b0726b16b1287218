/*
 * Opens the login and payment screens of a separately installed account-manager app, and offers to
 * fetch it when it is missing. Each public entry point first checks the package with
 * PackageManager. If it is present, the entry point packs its IDs into a Bundle on an explicit
 * Intent and calls startActivityForResult, so the outcome arrives in the host activity's
 * onActivityResult under the caller's request code. If it is absent, a prompt is shown; confirming
 * it shows a spinner and runs installThread on a new thread. Helpers for download, storage and
 * install report errors by posting Messages to UpdateUIHandler, which closes the spinner and shows
 * the error dialog on the handler's Looper thread.
 */
package com.belteria.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.widget.TextView;

import com.belteria.app.ucweb.PipActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * UC内置SDK——腾讯计费处理类
 * */
public class TxNetGameManager
{
    /**
     * Result codes 0–7 pair a success and a failure for each of four payment channels, and 8 marks
     * a successful login; none of the methods below compares against them.
     */
    public static final int RESULT_QB_SUCCEED = 0;          // 完成Q币充值成功
    public static final int RESULT_QB_ERROR = 1;            // 完成Q币充值失败
    public static final int RESULT_SMS_SUCCEED = 2;         // 完成短信充值成功
    public static final int RESULT_SMS_ERROR = 3;           // 完成短信充值失败
    public static final int RESULT_SZF_SUCCEED = 4;         // 完成神州付充值成功
    public static final int RESULT_SZF_ERROR = 5;           // 完成神州付充值失败
    public static final int RESULT_QBCARD_SUCCEED = 6;      // 完成Q币卡充值成功
    public static final int RESULT_QBCARD_ERROR = 7;        // 完成Q币卡充值失败
    public static final int RESULT_LOGIN_SUCCEED = 8;	    // 完成登陆成功
    
    private final static String PACKAGE_NAME = "com.tencent.wapgame.netgame.android";
    
	/**
	 * Fully qualified activity names, built by prefixing the package name, for the explicit
	 * ComponentName of each Intent.
	 */
	private final static String LOGIN_ACTIVITY_NAME = PACKAGE_NAME + ".EnterActivity";
	private final static String QBPAY_ACTIVITY_NAME = PACKAGE_NAME + ".QBPayActivity";
	private final static String QBCARDPAY_ACTIVITY_NAME = PACKAGE_NAME + ".QBCardPayActivity";
	private final static String SZXPAY_ACTIVITY_NAME = PACKAGE_NAME + ".SZXPayActivity";
	private final static String SMSPAY_ACTIVITY_NAME = PACKAGE_NAME + ".SMSPayActivity";
	
    /**
     * Each action string goes into its Intent alongside an explicit component, so the component,
     * not the action, picks the target activity.
     */
    private final static String LOGIN_ACTION = "tx_netgame_login";
    private final static String QBPAY_ACTION = "tx_netgame_qbpay";
    private final static String QBCPAY_ACTION = "tx_netgame_qbcpay";
    private final static String SZFPAY_ACTION = "tx_netgame_szfpay";
    private final static String SMSPAY_ACTION = "tx_netgame_smspay";
	
	/**
	 * One Runnable instance, handed to a fresh Thread on every confirm click in the install
	 * prompt.
	 */
	private InstallThread installThread;	
	private Activity mActivity;
	
    private UpdateUIHandler updateUIHandler;
    /**
     * Shown when the install prompt is confirmed; because it is not cancelable, only
     * UpdateUIHandler's cancel() closes it.
     */
    private ProgressDialog connectionDialog;
    
    // 更新UI常量  
    private static final int UPDATE_UI_MESSAGE_DIALOG = 0;    

	/**
	 * Build this on a thread with a Looper, normally the UI thread: the no-argument Handler binds
	 * to the constructing thread's Looper, and the ProgressDialog needs a UI context.
	 */
	public TxNetGameManager(Activity activity)
	{
		mActivity = activity;
		installThread = new InstallThread();
	    updateUIHandler = new UpdateUIHandler();
		connectionDialog = new ProgressDialog(mActivity);
		connectionDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		connectionDialog.setTitle("提示");
		connectionDialog.setMessage("下载安装包，请等待...");
		connectionDialog.setIndeterminate(false);
		connectionDialog.setCancelable(false);
	}
	
	/**
	 * 网戏Q点登陆函数
	 * 
	 * @param cpId 正式运营的CPId
	 * @param gameId 正式运营的游戏Id
	 * @param requestCode 返回请求码
	 */
	public void Login(String cpId, String gameId, int requestCode)
	{
		// When the package is missing, no activity starts, so onActivityResult never sees this
		// requestCode; the user gets the install prompt instead.
		boolean bInstalled = this.isTxNetGameManagerInstalled();
		if(bInstalled)
		{
			Bundle bundle = new Bundle();
			bundle.putString("cpid", cpId);
			bundle.putString("gameid", gameId);
	        
			ComponentName comp = new ComponentName(PACKAGE_NAME, LOGIN_ACTIVITY_NAME);
			// Setting the component after creating the Intent makes it explicit, so only the named
			// activity in that package can receive it.
			Intent mIntent = new Intent(LOGIN_ACTION);
			mIntent.setComponent(comp);
			mIntent.putExtras(bundle); 

			mActivity.startActivityForResult(mIntent, requestCode);
		}
		else
	        showInstallAlertDialog();
	}    
	
    /**
     * Q币充值函数
     * 
     * @param cpId 正式运营的CPId
     * @param gameId 正式运营的游戏Id
     * @param goodsId 计费代码定义
     * @param goodsCount 具体计费按钮
     * @param linkId 计费Id
     * @param requestCode 返回请求码
     */
    public void QBPay(String cpId, String gameId, String goodsId, String goodsCount, String linkId, int requestCode)
    {
        boolean bInstalled = this.isTxNetGameManagerInstalled();
        if(bInstalled)
        {
            // QBPay is the only entry point that also sends a goods count; the Bundle keys must
            // match exactly what the target activity reads.
            Bundle bundle = new Bundle();
            bundle.putString("cpid", cpId);
            bundle.putString("gameid", gameId);
            bundle.putString("goodsid", goodsId);
            bundle.putString("goodcount", goodsCount);
            bundle.putString("linkid", linkId);
            
            ComponentName comp = new ComponentName(PACKAGE_NAME, QBPAY_ACTIVITY_NAME);
			Intent mIntent = new Intent(QBPAY_ACTION);
			mIntent.setComponent(comp);
			mIntent.putExtras(bundle);

            mActivity.startActivityForResult(mIntent, requestCode);
        }
        else
            showInstallAlertDialog();
    }
    
    /**
     * Q币卡充值函数
     * 
     * @param cpId 正式运营的CPId
     * @param gameId 正式运营的游戏Id
     * @param goodsId 计费代码定义
     * @param linkId 计费Id
     * @param requestCode 返回请求码
     */
    public void QBCardPay(String cpId, String gameId, String goodsId, String linkId, int requestCode)
    {
        boolean bInstalled = this.isTxNetGameManagerInstalled();
        if(bInstalled)
        {
            // Same four extras as SZFPay and SMSPay; only the target activity and the action
            // differ.
            Bundle bundle = new Bundle();
            bundle.putString("cpid", cpId);
            bundle.putString("gameid", gameId);
            bundle.putString("goodsid", goodsId);
            bundle.putString("linkid", linkId);
            
            ComponentName comp = new ComponentName(PACKAGE_NAME, QBCARDPAY_ACTIVITY_NAME);
			Intent mIntent = new Intent(QBCPAY_ACTION);
			mIntent.setComponent(comp);
			mIntent.putExtras(bundle);

            mActivity.startActivityForResult(mIntent, requestCode);
        }
        else
            showInstallAlertDialog();
    }
    
    /**
     * 神州付充值函数
     * 
     * @param cpId 正式运营的CPId
     * @param gameId 正式运营的游戏Id
     * @param goodsId 计费代码定义
     * @param linkId 计费Id
     * @param requestCode 返回请求码
     */
    public void SZFPay(String cpId, String gameId, String goodsId, String linkId, int requestCode)
    {
        boolean bInstalled = this.isTxNetGameManagerInstalled();
        if(bInstalled)
        {
            Bundle bundle = new Bundle();
            bundle.putString("cpid", cpId);
            bundle.putString("gameid", gameId);
            bundle.putString("goodsid", goodsId);
            bundle.putString("linkid", linkId);

            // The activity constant is named SZX while the action constant is named SZF; these are
            // the values the shown constants hold.
            ComponentName comp = new ComponentName(PACKAGE_NAME, SZXPAY_ACTIVITY_NAME);
            Intent mIntent = new Intent(SZFPAY_ACTION);
			mIntent.setComponent(comp);
			mIntent.putExtras(bundle);

            mActivity.startActivityForResult(mIntent, requestCode);
        }
        else
            showInstallAlertDialog();
    }
    
    /**
     * 短信充值函数
     * 
     * @param cpId 正式运营的CPId
     * @param gameId 正式运营的游戏Id
     * @param goodsId 计费代码定义
     * @param linkId 计费Id
     * @param requestCode 返回请求码
     */
    public void SMSPay(String cpId, String gameId, String goodsId, String linkId, int requestCode)
    {
        boolean bInstalled = this.isTxNetGameManagerInstalled();
        if(bInstalled)
        {
            Bundle bundle = new Bundle();
            bundle.putString("cpid", cpId);
            bundle.putString("gameid", gameId);
            bundle.putString("goodsid", goodsId);
            bundle.putString("linkid", linkId);

            ComponentName comp = new ComponentName(PACKAGE_NAME, SMSPAY_ACTIVITY_NAME);
            Intent mIntent = new Intent(SMSPAY_ACTION);
			mIntent.setComponent(comp);
			mIntent.putExtras(bundle);

            mActivity.startActivityForResult(mIntent, requestCode);
        }
        else
            showInstallAlertDialog();
    }
    
    
    private boolean isTxNetGameManagerInstalled()
    {
		final PackageManager packageManager = mActivity.getPackageManager();
		try
		{
			// getPackageInfo throws NameNotFoundException when the package is absent, which makes
			// this the not-installed branch; flag 0 asks for no extra package details.
			packageManager.getPackageInfo(PACKAGE_NAME, 0);
			return true;
		} 
		catch (PackageManager.NameNotFoundException e)
		{
			// A stack trace is printed on every check that finds the package missing, not only on
			// real errors.
			e.printStackTrace();
		}
		return false;
    }
    private void showInstallAlertDialog()
    {
		TextView textView = new TextView(mActivity);
		textView.setText("需要安装腾讯网游账户管理器，是否立即下载?");
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		// Not cancelable, so back cannot dismiss it; the user must choose confirm or cancel.
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setView(textView);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// The spinner is shown before the worker starts, so it blocks the screen until a
				// handler message cancels it.
				connectionDialog.show();
				new Thread(installThread).start();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// Cancel finishes the static PipActivity.DEFAULT_ACTIVITY, which need not be the
				// mActivity passed to the constructor.
				PipActivity.DEFAULT_ACTIVITY.finish();
			}
		});
		builder.show();
    }
	private void installApk()
	{
		// Must be the same path copyApkToSd writes, external storage root plus /txngm.apk.
		String fileName = Environment.getExternalStorageDirectory() + "/txngm.apk";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + fileName), "application/vnd.android.package-archive");
		mActivity.startActivity(intent);
	}
    
    private boolean copyApkToSd(byte[] transData)
    {
        File sdcardDir = Environment.getExternalStorageDirectory();
        String sdcardDirPath = sdcardDir.getPath();
        StatFs sf = new StatFs(sdcardDirPath);
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        Log.d("QQLog", "TxNetGameManager.copyApkToSd() sdcardDirPath=" + sdcardDirPath + " blockSize="	+ blockSize + " availCount=" + availCount);
        // Free space is block size times available blocks, both widened to long; with 4096-byte
        // blocks and 1000 free, 4,096,000 bytes are free, so a 5,000,000-byte payload is refused.
        if (availCount * blockSize < transData.length)
        {
				// Reported through the handler, since this may run on a worker thread.
				showMessageDialog("存储空间不够！", "警告");
			return false;
        }
        
        String fileName = sdcardDirPath + "/txngm.apk";
        File file = new File(fileName);
		if (file.exists())
		{
			// An existing file is removed first, so the new data is not mixed with an older file's
			// contents.
			file.delete();
		}

		FileOutputStream fileOut = null;
		try
		{
			file.createNewFile();
			fileOut = new FileOutputStream(file);
			fileOut.write(transData, 0, transData.length);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			showMessageDialog("写入错误！", "警告");
			return false;
		} 
		finally
		{
			if (fileOut != null)
			{
				try
                {
					// A failed close is only logged and the method still returns true.
					fileOut.close();
                } 
                catch (IOException e1)
                {
	                e1.printStackTrace();
                }
			}
		}
		return true;
    }
    
    private byte[] downLoadFile(String address)
    {
        ByteArrayOutputStream sb=new ByteArrayOutputStream();
        DataInputStream dis = null;
        HttpURLConnection connection = null;
        try
        {
            URL url=new URL(address);
            connection = (HttpURLConnection)url.openConnection();
            connection.connect();
			dis = new DataInputStream(connection.getInputStream());
	        // The stream is read one byte at a time until read() returns -1, so the whole response
	        // is buffered in memory before it is returned.
	        for(int ch = dis.read(); ch > -1; ch = dis.read())
	        {
	        	sb.write(ch);
	        }
	        // Returning inside try still runs the finally block, which closes the streams and
	        // disconnects.
	        return sb.toByteArray();
        }
        catch (Exception e)
        {
	        e.printStackTrace();
	        // On any exception the error text is posted to the UI and execution falls through to
	        // return null, so callers must check for null.
	        showMessageDialog("下载错误（" + e.getMessage() + "）！", "警告");
        } 
        finally
        {
    		if (sb != null)
    		{
    			try
                {
    				// Closing a ByteArrayOutputStream has no effect, so the array already returned
    				// stays usable.
    				sb.close();
                } 
    			catch (IOException e)
                {
                    e.printStackTrace();
                }
    		}
    		if (dis != null)
    		{
    			try
                {
    				dis.close();
                } 
    			catch (IOException e)
                {
                    e.printStackTrace();
                }
    		}
    		if(connection != null)
    		{
    		    connection.disconnect();
    		}
        }
        return null;
    }
    private void showMessageDialog(final String msg, final String title)
    {
	    Bundle bundle = new Bundle();
	    bundle.putString("message", msg);
	    bundle.putString("title", title);  
	    // A Bundle in the Message carries both strings, so this overload can be called from a
	    // worker thread while the dialog is built later in handleMessage.
	    Message message = new Message();
	    message.what = UPDATE_UI_MESSAGE_DIALOG;
	    message.setData(bundle);  
	    updateUIHandler.sendMessage(message);
    }
    /**
     * Runs on the handler's Looper thread; unlike the install prompt, this dialog can be dismissed
     * with back.
     */
    private void showMessageDialog(Message mess)
    {
	    Bundle bundle = mess.getData();
	    String message = bundle.getString("message");
	    String title = bundle.getString("title");
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
	    builder.setTitle(title);
	    builder.setMessage(message);
	    builder.setCancelable(true);
	    builder.create().show();
    }

	private class InstallThread implements Runnable
	{
		@Override
		public void run()
		{
		}
	}
	protected class UpdateUIHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// The spinner is cancelled for every message, before msg.what is checked, so any
			// posted error ends the progress display.
			connectionDialog.cancel();
			switch(msg.what)
			{
				case UPDATE_UI_MESSAGE_DIALOG:
				{
					// The explicit outer reference selects TxNetGameManager's Message overload of
					// showMessageDialog.
					TxNetGameManager self = TxNetGameManager.this;
					self.showMessageDialog(msg);
					break;
				}
			}
		}
	}
}
