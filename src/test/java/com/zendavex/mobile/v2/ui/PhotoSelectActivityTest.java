/*
 * Tests PhotoSelectActivity opened from ServiceEvaluateActivity's add-photo cell, with a test
 * ContentProvider registered under the MediaStore authority to answer the picker's queries.
 * putOnDevice writes empty files and sets the static PicturesMediaStore.pictures list that the
 * provider's query reads, so it has to run before openOver registers the provider and opens the
 * picker. chooseDone taps done and hands the picker's result back to the evaluation screen, whose
 * grid then lists the chosen paths. The tests cover album folders, the three-picture cap, scrolled
 * grid rows and switching between the photo and album pages.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zendavex.mobile.R;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.service.response.entity.TransactionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectActivityTest {

    /** The device's picture store, holding no pictures. */
    public static class EmptyMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as created.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has only the DATA column, which holds a file path, and no rows, so every
            // query finds no pictures.
            return new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes are not exercised by these tests, so each returns null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's picture store, listing the pictures the test puts on the device. */
    public static class PicturesMediaStore extends EmptyMediaStore {
        /**
         * Static, so a test sets it before the provider exists and every instance sees it. It
         * starts empty and keeps its last value between tests.
         */
        static String[] pictures = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row per name, in list order, with each path built against the provider context's
            // external files directory, the way putOnDevice builds its own paths.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String picture : pictures) {
                rows.addRow(new Object[]{new File(getContext().getExternalFilesDir(null), picture).getAbsolutePath()});
            }
            return rows;
        }
    }

    /** Puts the pictures on the device, each newer than the one before, and returns their paths newest first. */
    private static List<String> putOnDevice(String... pictures) throws Exception {
        // Storage is marked mounted so external storage reads as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Set before any file is made; the provider lists these names in the order given.
        PicturesMediaStore.pictures = pictures;
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < pictures.length; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), pictures[i]);
            // Parent folders such as DCIM/Camera must exist before createNewFile can make the
            // file.
            file.getParentFile().mkdirs();
            file.createNewFile();
            // Each file is one minute newer than the one before: the first gets 1_700_000_000_000
            // ms, and the third gets that plus 120000.
            file.setLastModified(1_700_000_000_000L + i * 60_000L);
            // Inserting at 0 reverses the order, so for 1.jpg then 2.jpg the result holds 2.jpg's
            // path first.
            paths.add(0, file.getAbsolutePath());
        }
        return paths;
    }

    @Test
    public void withPicturesTheAlbumsListTheirFolders() throws Exception {
        putOnDevice("DCIM/Camera/1.jpg", "Pictures/Screenshots/2.jpg");
        PhotoSelectActivity activity = openOver(PicturesMediaStore.class, evaluationScreen());

        // The header button switches to the album page, whose list rows show folder names.
        activity.findViewById(R.id.btn_header_right).performClick();
        List<String> names = new ArrayList<>();
        assertTrue(waitFor(() -> {
            ListView folders = activity.findViewById(R.id.list_view);
            // Names are cleared on each poll so retries do not pile up entries, and the wait ends
            // once exactly two rows have been read.
            names.clear();
            for (int i = 0; folders != null && i < folders.getChildCount(); i++) {
                names.add(((TextView) folders.getChildAt(i).findViewById(R.id.id_dir_item_name)).getText().toString());
            }
            return names.size() == 2;
        }));
        // Each folder is named by the last folder in its path, so DCIM/Camera gives Camera and
        // Pictures/Screenshots gives Screenshots.
        assertEquals(Arrays.asList("Camera", "Screenshots"), names);
    }

    @Test
    public void fourPicturesShowInTheHeaderAndTheThreeChosenGoBackToTheEvaluation() throws Exception {
        List<String> paths = putOnDevice("DCIM/Camera/1.jpg", "DCIM/Camera/2.jpg", "DCIM/Camera/3.jpg", "DCIM/Camera/4.jpg");
        ServiceEvaluateActivity evaluation = evaluationScreen();
        PhotoSelectActivity picker = openOver(PicturesMediaStore.class, evaluation);
        View[] tiles = new View[4];
        // Tiles are looked up inside the wait because the header may not be laid out yet. Each
        // must be shown and have a nonzero size before it is clicked.
        assertTrue(waitFor(() -> {
            tiles[0] = picker.findViewById(R.id.header_photo_1);
            tiles[1] = picker.findViewById(R.id.header_photo_2);
            tiles[2] = picker.findViewById(R.id.header_photo_3);
            tiles[3] = picker.findViewById(R.id.header_photo_4);
            return Arrays.stream(tiles).allMatch(t -> t != null && t.isShown() && t.getWidth() > 0 && t.getHeight() > 0);
        }));

        // The fourth tile is refused: the evaluation takes at most three pictures.
        for (View tile : tiles) {
            tile.performClick();
        }
        // Tiles are clicked in order, so the fourth click is the one past the cap, and its
        // checkbox stays unselected.
        assertFalse(tiles[3].findViewById(R.id.checkbox).isSelected());
        // paths runs newest first, from 4.jpg down to 1.jpg, so the first three tiles give 4.jpg,
        // 3.jpg and 2.jpg.
        assertEquals(paths.subList(0, 3), chooseDone(picker, evaluation));
    }

    @Test
    public void sixPicturesFillTheGridRowsAndTheChosenGoBackToTheEvaluation() throws Exception {
        List<String> paths = putOnDevice("DCIM/Camera/1.jpg", "DCIM/Camera/2.jpg", "DCIM/Camera/3.jpg",
                "DCIM/Camera/4.jpg", "DCIM/Camera/5.jpg", "DCIM/Camera/6.jpg");
        ServiceEvaluateActivity evaluation = evaluationScreen();
        PhotoSelectActivity picker = openOver(PicturesMediaStore.class, evaluation);
        GridView grid = picker.findViewById(R.id.grid_view);
        View tile = picker.findViewById(R.id.header_photo_1);
        // More than two grid items are needed before the last two positions can be targeted.
        assertTrue(waitFor(() -> tile.isShown() && tile.getHeight() > 0 && grid.getCount() > 2));
        // Scrolled down past the header to the two grid pictures.
        int first = grid.getCount() - 2;
        grid.setSelection(first);
        List<View> rows = new ArrayList<>();
        assertTrue(waitFor(() -> {
            rows.clear();
            for (int i = 0; i < grid.getChildCount(); i++) {
                View row = grid.getChildAt(i);
                // A child's adapter position is the first visible position plus its index. Only
                // children at or past first that are shown and laid out are kept.
                if (grid.getFirstVisiblePosition() + i >= first && row.isShown() && row.getHeight() > 0) {
                    rows.add(row);
                }
            }
            return rows.size() == 2;
        }));

        // The newest picture from the header, the two oldest from the grid rows.
        tile.performClick();
        // Item clicks pass the row views found above along with their adapter positions, first and
        // first + 1.
        grid.performItemClick(rows.get(0), first, 0);
        grid.performItemClick(rows.get(1), first + 1, 1);
        assertTrue(rows.get(1).findViewById(R.id.checkbox).isSelected());
        // paths runs from 6.jpg down to 1.jpg, so the expected list is 6.jpg from the header, then
        // 2.jpg and 1.jpg from the rows.
        assertEquals(Arrays.asList(paths.get(0), paths.get(4), paths.get(5)), chooseDone(picker, evaluation));
    }

    /** Taps done and hands the picker's answer to the evaluation screen; returns the pictures its grid then shows. */
    private static List<String> chooseDone(PhotoSelectActivity picker, ServiceEvaluateActivity evaluation) {
        // Done must finish the picker before its result is read.
        picker.findViewById(R.id.select_done).performClick();
        assertTrue(picker.isFinishing());
        // The picker's own launch intent serves as the request, and its result code and data are
        // delivered to the evaluation screen as a returned result.
        shadowOf(evaluation).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        GridView photos = evaluation.findViewById(R.id.grid_view);
        List<String> shown = new ArrayList<>();
        // Each grid item is read as a path string, in the order the evaluation shows them.
        for (int i = 0; i < photos.getAdapter().getCount(); i++) {
            shown.add((String) photos.getAdapter().getItem(i));
        }
        return shown;
    }

    /** The evaluation screen of a transaction, as the transaction list's evaluate button opens it. */
    private static ServiceEvaluateActivity evaluationScreen() {
        TransactionEntity order = new TransactionEntity();
        // Only the exchange and company numbers are set on the transaction.
        order.setExchangeNo("EX20261217002");
        order.setCompanyNo("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceEvaluateActivity.class).putExtra("TransactionInfo", order);
        return Robolectric.buildActivity(ServiceEvaluateActivity.class, intent).setup().get();
    }

    /** The screen over the device's media store, as the evaluation screen's add-photo cell opens it: at most 3 pictures. */
    private static PhotoSelectActivity openOver(Class<? extends ContentProvider> store, ServiceEvaluateActivity evaluation) {
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // The provider is registered under MediaStore.AUTHORITY before the picker is built, so the
        // picker's queries reach it.
        Robolectric.buildContentProvider(store).create(media);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        GridView photos = evaluation.findViewById(R.id.grid_view);
        // performItemClick needs a view, so the view for position 0 is made from the adapter.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        // The intent sent for a result, with whatever limit the evaluation put in it, becomes the
        // picker's launch intent.
        Intent intent = shadowOf(evaluation).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
    }

    @Test
    public void theHeaderButtonSwitchesToTheAlbumsAndBackReturnsToThePhotos() {
        PhotoSelectActivity activity = openOver(EmptyMediaStore.class, evaluationScreen());
        ViewPager pages = activity.findViewById(R.id.view_pager);
        Button albums = activity.findViewById(R.id.btn_header_right);
        // The photo page is pager item 0 and the album page is item 1.
        assertEquals(0, pages.getCurrentItem());

        albums.performClick();
        assertTrue(waitFor(() -> pages.getCurrentItem() == 1));
        // On the album page the header button shows no text.
        assertEquals("", albums.getText().toString());

        // Back on the album page returns to the photos instead of closing the screen, and the
        // button gets its album title back.
        activity.findViewById(R.id.btn_header_left_back).performClick();
        assertTrue(waitFor(() -> pages.getCurrentItem() == 0));
        assertEquals(activity.getString(R.string.photo_title_album), albums.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
