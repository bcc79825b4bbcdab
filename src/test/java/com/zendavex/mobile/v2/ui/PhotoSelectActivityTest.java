package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zendavex.mobile.R;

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
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        }

        @Override
        public String getType(Uri uri) {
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

    /** The device's picture store, listing the two pictures the test puts on the device. */
    public static class PicturesMediaStore extends EmptyMediaStore {
        static final String[] PICTURES = {"DCIM/Camera/1.jpg", "Pictures/Screenshots/2.jpg"};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor pictures = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String picture : PICTURES) {
                pictures.addRow(new Object[]{new File(getContext().getExternalFilesDir(null), picture).getAbsolutePath()});
            }
            return pictures;
        }
    }

    @Test
    public void withPicturesTheAlbumsListTheirFolders() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String picture : PicturesMediaStore.PICTURES) {
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), picture);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        PhotoSelectActivity activity = openOver(PicturesMediaStore.class);

        activity.findViewById(R.id.btn_header_right).performClick();
        List<String> names = new ArrayList<>();
        assertTrue(waitFor(() -> {
            ListView folders = activity.findViewById(R.id.list_view);
            names.clear();
            for (int i = 0; folders != null && i < folders.getChildCount(); i++) {
                names.add(((TextView) folders.getChildAt(i).findViewById(R.id.id_dir_item_name)).getText().toString());
            }
            return names.size() == 2;
        }));
        assertEquals(Arrays.asList("Camera", "Screenshots"), names);
    }

    /** The screen over the device's media store, as the service evaluation screen opens it: at most 3 pictures. */
    private static PhotoSelectActivity openOver(Class<? extends ContentProvider> store) {
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(store).create(media);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectActivity.class);
        intent.putExtra("ViewSource", 0x100);
        intent.putExtra("PicLimit", 3);
        return Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
    }

    @Test
    public void theHeaderButtonSwitchesToTheAlbumsAndBackReturnsToThePhotos() {
        PhotoSelectActivity activity = openOver(EmptyMediaStore.class);
        ViewPager pages = activity.findViewById(R.id.view_pager);
        Button albums = activity.findViewById(R.id.btn_header_right);
        assertEquals(0, pages.getCurrentItem());

        albums.performClick();
        assertTrue(waitFor(() -> pages.getCurrentItem() == 1));
        assertEquals("", albums.getText().toString());

        activity.findViewById(R.id.btn_header_left_back).performClick();
        assertTrue(waitFor(() -> pages.getCurrentItem() == 0));
        assertEquals(activity.getString(R.string.photo_title_album), albums.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
