/*
 * Checks that the invite screen shows the invitation and that its share button opens a chooser
 * titled 邀请好友 wrapping a plain-text ACTION_SEND with exactly that text.
 */
package com.bradatro.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bradatro.AppTest;
import com.bradatro.R;

import org.junit.Test;

public class InviteFriendTest extends AppTest {

	@Test
	public void shareHandsInvitationTextToShareSheet() {
		InviteFriendActivity invite = start(InviteFriendActivity.class);
		String text = text(invite, R.id.invite_text);
		assertTrue(text.startsWith("快来和我一起用手机寄快递吧"));
		click(invite, R.id.invite_share);
		Intent sheet = opened(invite);
		assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
		assertEquals("邀请好友", sheet.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The chooser carries the real send intent as its EXTRA_INTENT extra.
		Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
