package app.upload.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.upload.main.UpLoadActivity;
import com.dalsaria.dbmusic.model.upload.usb.UsbPicActivity;
import com.dalsaria.dbmusic.model.upload.usb.view.UsbPicItemView;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import app.core.AppCore;
import app.screens.BackendCase;
import app.screens.Screens;
import app.start.HostApplication;
import app.start.Started;

/**
 * Picture import from a USB drive: with a drive plugged in, OK on the upload hub's USB快传 entry opens the
 * USB screen, which lists the drive's pictures (not its other files); OK on one copies it into the app's USB folder and the hub shows it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class UsbPictureImportTest extends BackendCase {

    @Test
    public void okOnADrivePictureCopiesItAndTheHubShowsIt() throws Exception {
        Started.await();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] png;
        try (InputStream in = getClass().getResourceAsStream("/media/cover.png")) {
            png = in.readAllBytes();
        }
        File drive = HostApplication.mountUsbDrive("USB");
        File trip = new File(drive, "trip");
        trip.mkdirs();
        Files.write(new File(drive, "beach.png").toPath(), png);
        Files.write(new File(trip, "hill.png").toPath(), png);
        Files.write(new File(trip, "notes.txt").toPath(), "not a picture".getBytes());
        File usbFolder = AppCore.getInstance().getDatabase().getDir(FileStructure.USB_FILE);
        for (File f : usbFolder.listFiles()) {
            f.delete();
        }

        ActivityController<UpLoadActivity> hub = Robolectric.buildActivity(UpLoadActivity.class).setup();
        // OK on the hub's USB快传 entry
        await("the USB entry", () -> usbEntry(hub.get()) != null);
        android.view.View entry = usbEntry(hub.get());
        Screens.assertLaidOut(entry.findViewById(com.dalsaria.dbmusic.R.id.view_simple_info_icon),
                entry.findViewById(com.dalsaria.dbmusic.R.id.view_simple_info_text));
        entry.requestFocus();
        press(hub.get(), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent open = shadowOf(hub.get()).getNextStartedActivity();
        assertTrue(String.valueOf(open), open != null && open.getComponent().getClassName().equals(UsbPicActivity.class.getName()));
        ActivityController<UsbPicActivity> usb = Robolectric.buildActivity(UsbPicActivity.class, open).setup();
        try {
            UsbPicActivity screen = usb.get();
            RecyclerView grid = screen.recyclerView;
            await("the drive's pictures", () -> grid.getChildCount() == 2);
            Set<String> listed = new TreeSet<>();
            for (Object item : screen.selectPicItemAdapter.getItems()) {
                listed.add(((SelectPicItemVM) item).getModel().getPath());
            }
            assertEquals(new TreeSet<>(Arrays.asList(new File(drive, "beach.png").getPath(), new File(trip, "hill.png").getPath())), listed);

            UsbPicItemView cell = (UsbPicItemView) grid.getChildAt(0);
            String chosen = cell.itemVM.getModel().getPath();
            cell.requestFocus();
            press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
            await("the copy in the hub", () -> shownFrom(hub.get(), usbFolder) != null);
            String shown = shownFrom(hub.get(), usbFolder);
            assertTrue(shown, new File(shown).getName().matches("img_\\d+\\.png"));
            assertEquals(new File(chosen).length(), new File(shown).length());
        } finally {
            usb.pause().stop().destroy();
            hub.pause().stop().destroy();
            for (File f : usbFolder.listFiles()) {
                f.delete();
            }
        }
    }

    @Test
    public void aDriveWithoutPicturesSaysSoAndOffersReload() throws Exception {
        Started.await();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostApplication.mountUsbDrive("EMPTY");
        ActivityController<UpLoadActivity> hub = Robolectric.buildActivity(UpLoadActivity.class).setup();
        await("the USB entry", () -> usbEntry(hub.get()) != null);
        usbEntry(hub.get()).requestFocus();
        press(hub.get(), KeyEvent.KEYCODE_DPAD_CENTER);
        ActivityController<UsbPicActivity> usb = Robolectric.buildActivity(UsbPicActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup();
        await("the empty page", () -> usb.get().loadService.getCurrentCallback() == com.dalsaria.dbmusic.common.helper.pagestate.LayoutUsbEmpty.class);
        String shown = Screens.texts(usb.get().getWindow().getDecorView());
        assertTrue(shown, shown.contains("U盘中没有图片") && shown.contains("刷新"));
        usb.pause().stop().destroy();
        hub.pause().stop().destroy();
    }

    @Test
    public void aPictureWithoutANameExtensionIsCopiedToo() throws Exception {
        Started.await();
        File from = Files.createTempDirectory("drive").toFile();
        File to = Files.createTempDirectory("copies").toFile();
        File picture = new File(from, "beach");
        try (InputStream in = getClass().getResourceAsStream("/media/cover.png")) {
            Files.write(picture.toPath(), in.readAllBytes());
        }
        FileCopyTask task = new FileCopyTask();
        task.startCopy(picture.getPath(), to.getPath());
        task.copyThread.join(10000);
        assertTrue(task.isFinished());
        assertEquals(picture.length(), task.copiedSize);
    }

    /** A remote key as the window delivers it: before the input method first, then to the focused view. */
    private static void press(Activity screen, int key) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, key);
            if (!screen.getWindow().getDecorView().dispatchKeyEventPreIme(event)) {
                screen.dispatchKeyEvent(event);
            }
        }
    }

    private static android.view.View usbEntry(UpLoadActivity hub) {
        for (int i = 0; i < hub.picRecyclerView.getChildCount(); i++) {
            android.view.View cell = hub.picRecyclerView.getChildAt(i);
            Object item = hub.adapter.getItems().get(hub.picRecyclerView.getChildAdapterPosition(cell));
            if (((SelectPicItemVM) item).getModel().getType() == 22) return cell;
        }
        return null;
    }

    /** The path of the hub's picture cell that stands in the given folder, if any. */
    private static String shownFrom(UpLoadActivity hub, File folder) {
        for (SelectPicItemVM item : hub.adapter.collectPicItems()) {
            String path = item.getModel().getPath();
            if (path != null && folder.getPath().equals(new File(path).getParent())) {
                return path;
            }
        }
        return null;
    }
}
