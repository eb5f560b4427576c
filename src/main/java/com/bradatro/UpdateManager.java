/*
 * Checks the server for another version, prompts, downloads the APK into the external download
 * directory on a background thread, and opens the system installer. checkUpdate posts a request;
 * VersionCheckCallback fills remoteVersion, downloadUrl, apkFileName and forceUpdate, then calls
 * onVersionChecked, which shows the prompt. Confirming calls showDownloadDialog, which starts
 * DownloadThread. That thread reports progress, completion or failure through updateHandler, so
 * the progress bar and installApk run on the thread that created this manager. A forceUpdate of
 * "0" adds later and cancel buttons, and back on either dialog ends the process.
 */
package com.bradatro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

public class UpdateManager {
	/**
	 * Used for dialogs, package lookups and starting the installer; the dialogs need an activity
	 * context.
	 */
	Context context;

	HashMap<String, String> infoMap;
	/**
	 * Set by VersionCheckCallback from the server's verno; it stays null until a response with a
	 * result is parsed.
	 */
	Integer remoteVersion;
	/**
	 * Set by DownloadCancelListener and read by DownloadThread after each written chunk.
	 */
	boolean cancelled = false;

	/**
	 * Set by DownloadThread before writing; installApk rebuilds the file path from it.
	 */
	private String downloadDir;
	private Dialog progressDialog;

	/**
	 * Message codes for updateHandler: progress, finished download and failure.
	 */
	static final int PROGRESS_MSG = 1;
	static final int INSTALL_MSG = 2;
	static final int FAILED_MSG = 3;

	String downloadUrl;
	/**
	 * Default file name, replaced by the server's update file name in the same step that sets
	 * remoteVersion.
	 */
	String apkFileName = "jishisong";
	/**
	 * "0" means optional, which adds the later and cancel buttons; any other value leaves them
	 * out.
	 */
	String forceUpdate = "0";

	/**
	 * Percent written, 0 to 100 when the length is known; UpdateHandler reads it.
	 */
	int progress;
	ProgressBar progressBar;

	/**
	 * Created with the manager, so its messages run on the constructing thread's looper, which is
	 * the main thread when MainActivity.onCreate builds the manager.
	 */
	private Handler updateHandler = new UpdateHandler(this);

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * Shows the prompt whenever the server version differs from the local one, not only when it is
	 * higher: local 12 with remote 11 still prompts, while a null remote version never does.
	 */
	public void onVersionChecked(Integer currentVersion, Integer remoteVersion,
			String forceUpdate) {
		if (remoteVersion != null && !remoteVersion.equals(currentVersion)) {
			showUpdateDialog(forceUpdate);
		}
	}

	boolean hasUpdate = false;

	/**
	 * The send is asynchronous and the response goes to VersionCheckCallback, so hasUpdate is
	 * returned before that response arrives.
	 */
	public boolean checkUpdate() {
		int versionCode = getLocalVersionCode(context);
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "ver");
		params.addBodyParameter("platform", "1");
		params.addBodyParameter("subtype", "10");
		params.addBodyParameter("usertype", "22");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/api/Api.php", params,
				new VersionCheckCallback(this, versionCode));// 发送请求消息
		return hasUpdate;
	}

	/**
	 * Returns 0 when the package lookup fails, and 0 then differs from any nonzero server version.
	 */
	private int getLocalVersionCode(Context ctx) {
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = ctx.getPackageManager().getPackageInfo(
					"com.bradatro", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Outside touches are ignored, so the prompt closes only through its buttons or through back,
	 * which ends the process.
	 */
	private void showUpdateDialog(String forceUpdate) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件更新");
		builder.setMessage("监测到版本更新，立即更新吗");
		builder.setOnKeyListener(backKeyListener);
		builder.setPositiveButton("更新", new UpdateConfirmListener(this, forceUpdate));
		// Only an optional update gets the later button; a forced one, for example "1", offers
		// only the update button.
		if (forceUpdate.equals("0")) {
			builder.setNegativeButton("稍后更新", new UpdateDismissListener());
		}
		Dialog noticeDialog = builder.create();
		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.show();
	}

	/**
	 * Builds the progress dialog and keeps its ProgressBar for UpdateHandler before starting the
	 * download, because the thread posts progress right away.
	 */
	final void showDownloadDialog(String forceUpdate) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("正在更新");
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		builder.setOnKeyListener(dialogKeyListener);
		if (forceUpdate.equals("0")) {
			builder.setNegativeButton("取消", new DownloadCancelListener(this));
		}
		progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		startDownload();
	}

	private DialogInterface.OnKeyListener backKeyListener = new UpdateBackKeyListener(this);

	private DialogInterface.OnKeyListener dialogKeyListener = new UpdateCancelKeyListener(this);

	private void startDownload() {
		new DownloadThread().start();
	}

	/**
	 * Downloads only when external storage is mounted; otherwise it writes nothing and just
	 * dismisses the dialog.
	 */
	private class DownloadThread extends Thread {
		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			try {

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					downloadDir = sdpath + "download";
					URL url = new URL(downloadUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					is = conn.getInputStream();

					File file = new File(downloadDir);
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(downloadDir, apkFileName);
					// Rejects names that resolve outside the download directory, such as ones
					// containing "../".
					if (!isInsideDir(file, apkFile)) {
						is.close();
						throw new IOException("Invalid update file name");
					}
					fos = new FileOutputStream(apkFile);
					int count = 0;
					byte buf[] = new byte[1024];
					do {
						int numread = is.read(buf);
						count += numread;
						// Float division avoids integer truncation: 512000 of 1024000 bytes gives
						// 50.
						progress = (int) (((float) count / length) * 100);
						updateHandler.sendEmptyMessage(PROGRESS_MSG);
						// A read of 0 or -1 ends the stream. The install message is sent only on
						// this path, not after a cancel.
						if (numread <= 0) {
							updateHandler.sendEmptyMessage(INSTALL_MSG);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelled);// 点击取消就停止下载.
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				updateHandler.sendEmptyMessage(FAILED_MSG);
			} catch (IOException e) {
				e.printStackTrace();
				updateHandler.sendEmptyMessage(FAILED_MSG);
			} finally {
				// Closes both streams whether the loop finished, was cancelled or failed.
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Reached after every outcome, including unmounted storage, so the dialog always
			// closes.
			progressDialog.dismiss();
		}
	}

	/**
	 * Installs only an existing file that still lies inside the download directory and matches
	 * this app's package name and signatures. A file failing those checks is deleted, and a
	 * missing file is ignored.
	 */
	final void installApk() {
		File apkFile = new File(downloadDir, apkFileName);
		if (!apkFile.exists()) {
			return;
		}
		if (!isInsideDir(new File(downloadDir), apkFile)
				|| !isSignedLikeInstalledApp(apkFile)) {
			apkFile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	private static boolean isInsideDir(File dir, File child) {
		try {
			// Appending the separator keeps a sibling such as download2 from matching download.
			String base = dir.getCanonicalPath() + File.separator;
			return child.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Reads the archive's package info and compares its signature array with the installed app's,
	 * element by element and in order. A parse failure, missing signatures or a different package
	 * name returns false.
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			Signature[] installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			return installed != null && Arrays.equals(installed, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
