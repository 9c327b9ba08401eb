/*
 * Drives the picture-search screen under Robolectric against the in-process backend. A tap on the
 * camera or album entry starts an activity for result, the test answers that request itself, and
 * it then polls with Backend.waitFor until the upload's answer has changed the goods list or the
 * tip text. setUp starts the server, which sets the app's base URL, before the app component is
 * initialised. png and chunk build the one-colour pictures, and name reads a result row's title.
 */
package com.synelio.image_search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synelio.image_search.ui.activity.take_picture.TakePictureActivity;
import com.synelio.module_base.BaseApplication;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.synelio.testing.Screens.findText;
import static com.synelio.testing.Screens.layout;
import static com.synelio.testing.Screens.root;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ImageSearchTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // Backend keeps one server per JVM, so files stored by earlier tests stay; the assertions
        // compare exact bytes or counts taken before the step, never an empty store.
        server = Backend.start();
        ISAppConst.initAppComponent();
    }

    @Test
    public void aPictureFromTheCameraListsTheGoodsOfItsColour() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and
        // react to clicks.
        ActivityController<TakePictureActivity> controller = Robolectric.buildActivity(TakePictureActivity.class).setup();
        TakePictureActivity screen = controller.get();
        screen.findViewById(R.id.is_tv_camera).performClick();
        // Only reads the intent the click started; nothing is launched, and its EXTRA_OUTPUT is
        // where the app expects the picture to be written.
        Intent camera = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the system rebuilds the screen while the camera is in front
        screen = controller.recreate().get();
        // the camera (a device) stores a kraft-brown picture, here a file, where it was told to
        File picture = new File(screen.getCacheDir(), "kraft.png");
        // Per channel this colour differs from the 1000mm roll's picture by 5, 2 and 2, and from
        // the 1200mm one's by 5, 5 and 4, which puts the 1000mm roll first in the expected order.
        byte[] bytes = png(155, 110, 62);
        Files.write(picture.toPath(), bytes);
        // The stream is registered under the URI from the intent captured before recreation, so
        // the rebuilt screen must read the picture from that same URI.
        Shadows.shadowOf(screen.getContentResolver()).registerInputStream(
                (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new FileInputStream(picture));
        // The result goes to the recreated instance, as it would after the system rebuilt the
        // screen.
        Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);

        RecyclerView list = screen.findViewById(R.id.is_rv_goods);
        // Upload and search answers arrive on other threads, so the main looper is run until the
        // list has rows.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The server must hold a file identical to the picture, byte for byte.
        assertTrue(server.store.files.values().stream().anyMatch(f -> Arrays.equals(f, bytes)));
        View root = root(screen);
        assertEquals("为您找到2件相似商品", ((TextView) screen.findViewById(R.id.is_tv_tip)).getText().toString());
        // the 1000mm kraft roll's picture (160,112,60) is nearer than the 1200mm one's (150,105,58)
        assertEquals("本色牛皮纸 120g 卷筒 1000mm", name(list, 0));
        assertEquals("本色牛皮纸 120g 卷筒 1200mm", name(list, 1));
        // No coated-paper row may be listed for a kraft-brown picture.
        assertNull(findText(root, "铜版纸"));
    }

    @Test
    public void noPictureOrAnUnreadableOneFindsNothing() throws Exception {
        TakePictureActivity screen = Robolectric.buildActivity(TakePictureActivity.class).setup().get();
        // Baseline for the shared store, so the checks below count only this test's uploads.
        int files = server.store.files.size();
        screen.findViewById(R.id.is_tv_camera).performClick();
        Intent camera = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // A cancelled camera round comes first and must upload nothing before the second round is
        // tried.
        Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
        screen.findViewById(R.id.is_tv_camera).performClick();
        camera = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // the camera answered but wrote nothing
        Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("未获取到图片，请重新选择", ShadowToast.getTextOfLatestToast());
        // Neither the cancel nor the empty answer added a file to the store.
        assertEquals(files, server.store.files.size());

        // from the album: a file that is no picture is sent, and the server cannot read it
        File text = new File(screen.getCacheDir(), "note.txt");
        Files.write(text.toPath(), "not a picture".getBytes());
        screen.findViewById(R.id.is_tv_album).performClick();
        Intent album = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // The album's answer carries the chosen file as the intent's data URI.
        Shadows.shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        TextView tip = screen.findViewById(R.id.is_tv_tip);
        Backend.waitFor(() -> "无法识别图片，请重新拍照".equals(tip.getText().toString()));
        // The unreadable file still reached the server (one more file), so the tip text comes from
        // the server's reply, not from a local check.
        assertEquals(files + 1, server.store.files.size());

        // a picture of a colour no paper has
        File blue = new File(screen.getCacheDir(), "blue.png");
        Files.write(blue.toPath(), png(20, 40, 220));
        screen.findViewById(R.id.is_tv_album).performClick();
        album = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blue)));
        // A saturated blue matches no paper, so the tip changes and the list stays empty.
        Backend.waitFor(() -> "没有找到相似的商品".equals(tip.getText().toString()));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.is_rv_goods)).getAdapter().getItemCount());
    }

    /** A 16×16 PNG of one colour. */
    private static byte[] png(int r, int g, int b) throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // Each of the 16 scanlines starts with filter byte 0 (no filter), followed by 16 RGB
        // pixels of 3 bytes.
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) raw.write(new byte[]{(byte) r, (byte) g, (byte) b});
        }
        // Deflater's default zlib wrapping is the format PNG requires in IDAT.
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        // The raw data is 16 × (1 + 48) = 784 bytes of repeated pixels, which compresses to far
        // less than 4096, so one deflate call returns all of it.
        byte[] buf = new byte[4096];
        // Trims the buffer to the byte count deflate returned.
        byte[] idat = Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(head);
        h.writeInt(16);
        h.writeInt(16);
        // Bit depth 8, colour type 2 (truecolour RGB), then compression, filter and interlace
        // methods all 0.
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", head.toByteArray());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /**
     * Writes a PNG chunk: big-endian length of the data only, the type, the data, then a CRC32
     * over type and data but not the length.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        d.write(type.getBytes());
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        // The cast keeps the low 32 bits of the CRC, which writeInt stores big-endian.
        d.writeInt((int) crc.getValue());
    }

    private static String name(RecyclerView list, int position) {
        // Layout makes the RecyclerView attach its rows; position indexes attached children, which
        // equals the adapter position only while the list sits at its top.
        layout(list.getRootView());
        return ((TextView) list.getChildAt(position).findViewById(R.id.widget_tv_goods_name)).getText().toString();
    }
}
