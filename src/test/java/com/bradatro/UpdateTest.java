/*
 * Checks the update check against the server's "ver" entry. A higher verno asks to update, with a
 * later button unless isForce is "1", then shows a download dialog with progress. The same
 * version, a missing verno or a verno of 1.1 ask nothing. A download must leave no installer and
 * open no install screen, a failed one ends in a network toast, and other keys on both dialogs
 * show no toast.
 */
package com.bradatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.bradatro.about.AboutActivity;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTest {

	@Test
	public void newVersionAtStartDownloadsButInstallsNoUnsignedFile() {
		// The store's default version asks nothing, as sameVersionAsksNothing shows, so raising
		// verno to 2 makes main prompt at its start without any button press.
		serverVersion("2", "0");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = start(MainActivity.class);
		AlertDialog ask = dialog();
		assertEquals("监测到版本更新，立即更新吗", shadowOf(ask).getMessage().toString());
		assertEquals("稍后更新", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		AlertDialog download = confirm(ask);
		assertEquals("取消", download.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		ProgressBar progress = (ProgressBar) download.findViewById(R.id.update_progress);
		// The dialog closes when the download ends. Progress above zero shows data arrived, yet no
		// update.apk is left in download/ and no install screen opens.
		waitUntil(() -> !download.isShowing());
		assertTrue(progress.getProgress() > 0);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download/update.apk").exists());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void forcedUpdateFromAboutOffersNoLaterAndNoCancel() {
		serverVersion("2", "1");
		AboutActivity about = start(AboutActivity.class);
		click(about, R.id.about_update);
		AlertDialog ask = dialog();
		assertEquals("更新", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// With isForce "1" neither dialog shows a negative button, so the update can be neither
		// put off nor cancelled.
		assertFalse(shown(ask.getButton(DialogInterface.BUTTON_NEGATIVE)));
		assertFalse(shown(confirm(ask).getButton(DialogInterface.BUTTON_NEGATIVE)));
	}

	@Test
	public void sameVersionAsksNothing() {
		AboutActivity about = start(AboutActivity.class);
		click(about, R.id.about_update);
		waitForReplies();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void versionReplyWithoutANumberAsksNothing() {
		JsonObject ver = server.store.data.getAsJsonObject("ver");
		// Removing ver entirely, and later restoring it with "1.1", each time waits for every
		// request thread to finish before checking that no dialog appeared.
		server.store.data.remove("ver");
		AboutActivity about = start(AboutActivity.class);
		click(about, R.id.about_update);
		waitForReplies();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		ver.addProperty("verno", "1.1");
		server.store.data.add("ver", ver);
		click(about, R.id.about_update);
		waitForReplies();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void otherKeysOnUpdateDialogsShowNoToast() {
		serverVersion("2", "0");
		AboutActivity about = start(AboutActivity.class);
		click(about, R.id.about_update);
		AlertDialog ask = dialog();
		// Cleared so that only a toast raised by the key presses below would be seen.
		ShadowToast.reset();
		ask.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		confirm(ask).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void failedDownloadSaysSo() {
		serverVersion("2", "0");
		// The file location is replaced with one the download cannot fetch, so the dialog closes
		// and the failure toast follows.
		server.store.data.getAsJsonObject("ver").addProperty("updateFileUrl", "http://203.0.113.10/upload/none.apk");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AboutActivity about = start(AboutActivity.class);
		click(about, R.id.about_update);
		AlertDialog download = confirm(dialog());
		waitUntil(() -> !download.isShowing());
		waitForToast("网络故障，请稍后再试。");
	}

	private void serverVersion(String verno, String isForce) {
		JsonObject ver = server.store.data.getAsJsonObject("ver");
		ver.addProperty("verno", verno);
		ver.addProperty("isForce", isForce);
	}

	private static AlertDialog dialog() {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		return ask;
	}

	/**
	 * The looper is idled after the click so the prompt has closed and the download dialog exists;
	 * that new dialog is returned.
	 */
	private static AlertDialog confirm(AlertDialog ask) {
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(ask, download);
		assertFalse(ask.isShowing());
		return download;
	}
}
