/*
 * Builds the framework's tool bar in a Robolectric Activity with a title and a right title given
 * as attributes. It then checks both texts, that the right title is visible, and that a click on
 * the back image reaches the listener set through setBackClick.
 */
package com.elnorix.framework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elnorix.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The framework's tool bar inflates its layout from the app's resources and applies its attributes. */
@RunWith(RobolectricTestRunner.class)
public class CustomToolBarBackTest {

    @Test
    public void inflatesItsLayoutAndAppliesTitleAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "订单")
                .addAttribute(R.attr.right_title, "保存")
                .build();
        CustomToolBarBack bar = new CustomToolBarBack(activity, attrs);

        assertEquals("订单", bar.getTitleView().getText().toString());
        TextView right = bar.getRightTitleView();
        assertEquals("保存", right.getText().toString());
        assertEquals(TextView.VISIBLE, right.getVisibility());

        // A one-element array lets the lambda record the click, since a lambda may only capture
        // effectively final locals.
        boolean[] backed = {false};
        bar.setBackClick(v -> backed[0] = true);
        assertTrue(bar.getBackImageView().performClick());
        assertTrue(backed[0]);
    }
}
