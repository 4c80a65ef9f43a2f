/*
 * Covers MainActivity from launch: its three tabs and the ad, the first-open agreement dialog, the
 * two-press exit, the ad's tap and close, and the channel value the server receives. The dialog
 * tests include accepting, declining, and its two links with and without a network. Tests that
 * call start rather than startMain leave the first-open flag set, so the agreement dialog tagged
 * "dialog" is showing. The channel test writes a minimal APK file to disk and points the app at it
 * so a second launch reads its channel from there.
 */
package com.rallalio.uyghurtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.uyghurtwo.ui.collect.CollectFragment;
import com.rallalio.uyghurtwo.ui.home.HomeFragment;
import com.rallalio.uyghurtwo.ui.mine.MineFragment;
import com.rallalio.uyghurtwo.util.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class MainActivityTest extends AppTest {

    /**
     * Takes the decor view's last child as the ad, the same lookup AppStart uses.
     */
    private static AdView ad(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return (AdView) decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void startShowsThreeTabsAndTheAd() {
        MainActivity activity = startMain();
        assertTrue(tab(activity, R.id.navigation_home) instanceof HomeFragment);
        assertTrue(tab(activity, R.id.navigation_dashboard) instanceof CollectFragment);
        assertTrue(tab(activity, R.id.navigation_notifications) instanceof MineFragment);
        // The ad becomes visible asynchronously, so this polls rather than asserting once.
        waitFor(() -> ad(activity).getVisibility() == View.VISIBLE);
    }

    @Test
    public void agreeClearsTheFirstOpenFlag() {
        MainActivity activity = start(MainActivity.class);
        answer(activity.getSupportFragmentManager(), "dialog", DialogInterface.BUTTON_POSITIVE);
        assertFalse(SPUtils.getIsFirstOpen(app));
    }

    @Test
    public void declineFinishesAndTheDialogComesBack() {
        MainActivity activity = start(MainActivity.class);
        // Declining finishes the activity and leaves the flag true, so a fresh start must show the
        // dialog again.
        answer(activity.getSupportFragmentManager(), "dialog", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertTrue(SPUtils.getIsFirstOpen(app));
        assertTrue(start(MainActivity.class).getSupportFragmentManager().findFragmentByTag("dialog") != null);
    }

    private static TextView agreementText(MainActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        return dialog.getDialog().findViewById(android.R.id.message);
    }

    @Test
    public void agreementLinkOpensH5WithTheServersUrl() {
        MainActivity activity = start(MainActivity.class);
        TextView text = agreementText(activity);
        // The agreement message must hold exactly two ClickableSpans; the second one is the
        // privacy link used below.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        Intent[] started = new Intent[1];
        // Clicks the link again on every poll until the started intent carries a url extra,
        // because the url comes from a server answer that may not be in yet at the first click.
        waitFor(() -> {
            links[1].onClick(text);
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0].getStringExtra("url") != null;
        });
        assertEquals("https://app.example/h5/privacy-policy.html", started[0].getStringExtra("url"));
        // Starting H5Activity with that same intent must show the privacy title and load exactly
        // that url into its WebView.
        H5Activity h5 = start(started[0], H5Activity.class);
        assertEquals("隐私协议", ((TextView) h5.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(started[0].getStringExtra("url"), shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void agreementLinkWithoutNetworkOnlyToasts() {
        MainActivity activity = start(MainActivity.class);
        // With no active network, clicking the first link only shows a toast and starts no
        // activity.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TextView text = agreementText(activity);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        assertEquals("请确认网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = startMain();
        // The first press only shows exit_hint; a second press right after finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adTapOpensTheLinkAndSendsTheStatisticAndCloseHidesIt() {
        MainActivity activity = startMain();
        AdView ad = ad(activity);
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        // Counts the statistics already recorded, so the one entry added by the tap is found at
        // index sent whatever earlier requests logged.
        int sent = server.statistics().size();
        // Child 0 is the ad's tappable body and child 1 its close control, as the assertions below
        // show.
        click(ad.getChildAt(0));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://app.example/ad/page.html", link.getDataString());
        waitFor(() -> server.statistics().size() == sent + 1);
        assertEquals("1", server.statistics().get(sent).get("type"));
        click(ad.getChildAt(1));
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void authenticationHeaderCarriesTheWalleChannelOrVivo() throws Exception {
        // The APK still has no channel block here, so the header carries the fallback value
        // asserted below.
        int before = server.channels().size();
        startMain();
        waitFor(() -> server.channels().size() > before);
        assertEquals("vivo", server.channels().get(before));

        byte[] json = "{\"channel\":\"huawei\"}".getBytes(StandardCharsets.UTF_8);
        // The block size counts everything after the leading size field: the pair's 8-byte length,
        // 4-byte id and JSON, then the repeated size and the 16-byte magic. For this 20-byte JSON
        // that is 8 + 4 + 20 + 8 + 16 = 56, and the buffer adds the leading 8 bytes and a 22-byte
        // end record for 86 in total.
        long blockSize = 8 + 4 + json.length + 8 + 16;
        ByteBuffer apk = ByteBuffer.allocate((int) blockSize + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
        // The block is written at offset 0 in the APK signing block layout: size, one pair of
        // length 4 + 20 = 24 with id 0x71777777 and the JSON, size again, then the magic.
        apk.putLong(blockSize).putLong(4 + json.length).putInt(0x71777777).put(json).putLong(blockSize)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The block ends at 64 (56 + 8). The end-of-central-directory record written next lists
        // zero entries and gives this position as the central directory's offset, so a reader
        // looking just before that offset finds the block.
        int centralDirectory = apk.position();
        apk.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(centralDirectory).putShort((short) 0);
        File file = File.createTempFile("walle", ".apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk.array());
        }
        // Pointing sourceDir at the temp file makes the next launch read its channel from it;
        // counting channels first keeps the earlier launch's value out of the check.
        app.getApplicationInfo().sourceDir = file.getPath();
        int next = server.channels().size();
        startMain();
        waitFor(() -> server.channels().size() > next);
        assertEquals("huawei", server.channels().get(next));
    }
}
