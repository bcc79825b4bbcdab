/*
 * Checks that the large barcode page draws a card number, passed under the "bitmap" extra, as an
 * image that decodes back to the same number. The ImageView's bitmap is read by BarcodeDecoder in
 * MODE_BARCODE, so drawing and readability are tested together.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.zendavex.mobile.R;
import com.zendavex.mobile.scanner.core.decoding.BarcodeDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarcodeLargeActivityTest {

    @Test
    public void theCardNumberIsShownAsABarcodeThatReadsBack() {
        // As the e-card page opens it: the card's info under "bitmap".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarcodeLargeActivity.class)
                .putExtra("bitmap", "8800123456789012");
        BarcodeLargeActivity activity = Robolectric.buildActivity(BarcodeLargeActivity.class, intent).setup().get();
        // The barcode is shown in this ImageView as soon as setup ends, with no wait.
        ImageView barcode = activity.findViewById(R.id.barcode_large);
        // The drawable is read as a BitmapDrawable, and its bitmap goes straight to the decoder.
        Result read = BarcodeDecoder.decode(((BitmapDrawable) barcode.getDrawable()).getBitmap(), BarcodeDecoder.MODE_BARCODE);
        // A null result would mean no barcode could be read from the image.
        assertNotNull(read);
        assertEquals("8800123456789012", read.getText());
    }
}
