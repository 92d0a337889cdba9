/*
 * Tests the share sheets and image saving by opening a bridge page and sending bridge method URLs,
 * as a page would. A local HttpServer on a system-chosen port answers /cat.jpg with a fixed byte
 * array and every other path with 404. External storage points at a temp directory, so saved files
 * can be listed and compared byte for byte. Results are read from the last script run in the page,
 * the next started intent, toasts and the fragments left in the page's child fragment manager. The
 * country code stored before a page opens decides which channels a text sheet shows and in what
 * order.
 */
package com.gallarel.android.ui.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.di.AppComponentOwner;

import com.gallarel.android.ui.view.ActionView;
import com.gallarel.android.ui.web.BridgePage;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import ml.treemaster.love.LauncherTestBase;

/** The share sheets and the image save, driven the way a page drives them: through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    /**
     * This is the body served for /cat.jpg; saved files must equal it byte for byte, so any change
     * to the download during the save fails the tests.
     */
    private static final byte[] IMAGE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};

    private Application app;
    private HttpServer server;
    private String base;
    private WheelWebViewFragment fragment;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As on a device, the public Pictures directory lies inside external storage (FileProvider's root).
        Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // Port 0 lets the system pick a free port, which is read back after start to build base;
        // backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/cat.jpg");
            // For a 404, a length of -1 tells HttpServer there is no body; for a 200, the exact
            // length is announced before the bytes are written.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? IMAGE.length : -1);
            // The body stream is closed on both paths, which is what ends the exchange for the
            // client.
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(IMAGE);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Stopping with no delay frees the port before the next test creates its own server.
        server.stop(0);
    }

    /**
     * Registers bare PackageInfo entries, so the sheet sees these apps as installed; no other
     * package data is set.
     */
    private void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    private void open() {
        fragment = BridgePage.open(app, "https://page.test/share");
    }

    private void call(String methodAndQuery) {
        BridgePage.call(fragment, methodAndQuery);
    }

    private String lastJs() {
        // Null until the app has run any script in this page.
        return shadowOf(fragment.webView).getLastEvaluatedJavascript();
    }

    /** Runs the main looper until the page is told something starting with prefix (the save runs on a worker). */
    private String awaitJs(String prefix) throws Exception {
        // The download and save run on a worker thread, so a single idle is not enough; this waits
        // until a script with the prefix shows up.
        LauncherTestBase.await(prefix, () -> lastJs() != null && lastJs().startsWith(prefix));
        return lastJs();
    }

    private FragmentManager manager() {
        return fragment.getChildFragmentManager();
    }

    private List<String> titles(BottomShareDialogFragment sheet) {
        List<String> titles = new ArrayList<>();
        // Titles are collected in child order, so the assertions check display order as well as
        // which channels are present.
        for (int i = 0; i < sheet.actionLayout.getChildCount(); i++) {
            titles.add(((ActionView) sheet.actionLayout.getChildAt(i)).titleTv.getText().toString());
        }
        return titles;
    }

    private List<String> textSheetIn(String region) {
        ((AppComponentOwner) app).getAppComponent().getPreferences().putString("country_code", region);
        // Each call opens a fresh page after writing the region, so the new sheet reads that
        // region.
        open();
        call("shareTextViaDialog?dialog_title=Invite&title=Pick&message=Hello");
        return titles((BottomShareDialogFragment) manager().findFragmentByTag(ShareChannelDialogFragment.SIMPLE_NAME));
    }

    private File[] pictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles gives null while Pictures does not yet exist, which is treated as no files.
        return files == null ? new File[0] : files;
    }

    @Test
    public void sheetListsInstalledChannelsInRegionOrder() {
        install("jp.naver.line.android", "com.whatsapp", "com.facebook.orca", "org.telegram.messenger");
        // The same four installed apps give different lists per region: TH starts with LINE, ID
        // starts with WhatsApp and leaves LINE out, and More closes each list shown here.
        assertEquals(List.of("LINE", "Messenger", "WhatsApp", "Telegram", "More"), textSheetIn("TH"));
        assertEquals(List.of("WhatsApp", "Messenger", "Telegram", "More"), textSheetIn("ID"));

        shadowOf(app.getPackageManager()).removePackage("com.facebook.orca");
        // With Messenger removed, US shows only the remaining installed apps that match.
        assertEquals(List.of("WhatsApp", "Telegram", "More"), textSheetIn("US"));
    }

    @Test
    public void textSharedToPickedAppAndPageTold() {
        install("com.whatsapp");
        assertEquals(List.of("WhatsApp", "More"), textSheetIn("ID"));
        ShareChannelDialogFragment sheet = (ShareChannelDialogFragment) manager().findFragmentByTag(ShareChannelDialogFragment.SIMPLE_NAME);
        assertEquals("Invite", sheet.title.getText().toString());

        ((ActionView) sheet.actionLayout.getChildAt(0)).icon.performClick();
        // The first icon here is WhatsApp; its click posts work, so the looper is idled before the
        // started chooser is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The title parameter becomes the chooser's title, while dialog_title became the sheet's
        // own title above.
        assertEquals("Pick", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));
        // The page receives the picked channel's name in capitals, and the sheet is gone
        // afterwards.
        assertEquals("javascript:onShareTextViaDialogResult(\"WHATSAPP\")", lastJs());
        assertNull(manager().findFragmentByTag(ShareChannelDialogFragment.SIMPLE_NAME));
    }

    @Test
    public void imageSheetSavesPictureThenSharesItAndTellsPage() throws Exception {
        open();
        // extra comes back unchanged as the second argument of the result callback.
        call("shareImageViaDialog?dialog_title=Share&message=Look&extra=e1&image_url=" + Uri.encode(base + "/cat.jpg"));
        ImageShareDialogFragment sheet = (ImageShareDialogFragment) manager().findFragmentByTag(ImageShareDialogFragment.TAG);
        // The last child is More, which shares through a general chooser.
        View more = sheet.actionLayout.getChildAt(sheet.actionLayout.getChildCount() - 1);
        ((ActionView) more).icon.performClick();

        // The callback arrives only after the download and save, so once it is seen the file can
        // be listed.
        assertEquals("javascript:onShareImageViaDialogResult(\"GENERAL\", \"e1\")", awaitJs("javascript:onShareImage"));
        File[] saved = pictures();
        assertEquals(1, saved.length);
        assertArrayEquals(IMAGE, Files.readAllBytes(saved[0].toPath()));
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT));
        // The stream is a FileProvider content URI under the pictures path, ending in the saved
        // file's name.
        assertEquals("content://com.gallarel.android.fileprovider/pictures/" + saved[0].getName(),
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertNull(manager().findFragmentByTag(ImageShareDialogFragment.TAG));
    }

    @Test
    public void saveImageToGalleryStoresAndScansPictureOrReportsFailedDownload() throws Exception {
        open();
        call("saveImageToGallery?image_url=" + Uri.encode(base + "/cat.jpg"));
        assertEquals("javascript:onSaveImageToGallerySuccess()", awaitJs("javascript:onSaveImageToGallery"));
        File[] saved = pictures();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertArrayEquals(IMAGE, Files.readAllBytes(saved[0].toPath()));
        // The saved path is handed to the media scanner, so the gallery can list the picture.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));

        // A 404 ends in the failure callback with a message.
        call("saveImageToGallery?image_url=" + Uri.encode(base + "/missing.jpg"));
        assertEquals("javascript:onSaveImageToGalleryFailure(\"The image could not be saved\")",
                awaitJs("javascript:onSaveImageToGalleryFailure"));
        // Still one file: the failed download left nothing behind.
        assertEquals(1, pictures().length);
    }

    @Test
    public void imageSheetToastsFailedDownloadAndStaysOpen() throws Exception {
        open();
        call("shareImageViaDialog?dialog_title=Share&image_url=" + Uri.encode(base + "/missing.jpg"));
        ImageShareDialogFragment sheet = (ImageShareDialogFragment) manager().findFragmentByTag(ImageShareDialogFragment.TAG);
        ((ActionView) sheet.actionLayout.getChildAt(0)).icon.performClick();
        // In the sheet, a failed download shows a toast instead of a page callback; waiting on the
        // toast covers the worker thread.
        LauncherTestBase.await("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
        // The loading dialog shown during the download is removed on failure, while the sheet
        // stays so the user can retry.
        assertNull(sheet.getChildFragmentManager().findFragmentByTag("LoadingDialogFragment"));
        assertTrue(sheet.isAdded());
        assertEquals(0, pictures().length);
    }
}
