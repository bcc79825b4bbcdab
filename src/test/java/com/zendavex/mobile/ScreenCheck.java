package com.zendavex.mobile;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a window as a user of a 360 x 740 dp phone meets it: the views its code uses that are 0 px,
 * off the screen, covered or without word, image or colour of their own; taps by the screen's
 * coordinates; writes a PNG of it.
 */
public final class ScreenCheck {

    private ScreenCheck() {
    }

    /** What a user can't see or touch among the visible views of the window under root. */
    public static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        List<View> drawn = new ArrayList<>();
        inDrawingOrder(root, drawn);
        for (View v : drawn) {
            if (!uses(v) || !seen(v) || inEmptyParent(v)) {
                continue;
            }
            int[] at = new int[2];
            v.getLocationInWindow(at);
            String name = name(v) + " " + v.getWidth() + "x" + v.getHeight() + "@" + at[0] + "," + at[1];
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is 0 px");
                continue;
            }
            int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
            View scroller = scrollingParent(v);
            if (x < 0 || x >= root.getWidth() || y < 0 || y >= root.getHeight()) {
                if (scroller == null) {
                    faults.add(name + " is off the screen");
                }
                continue;
            }
            // A view that its parents clip away whole (a pull-to-refresh footer) shows nothing to cover.
            View top = (v.isClickable() || v instanceof TextView) && v.getGlobalVisibleRect(new Rect())
                    ? paintedAt(drawn, x, y) : null;
            if (top != null && !related(top, v) && !behindLayer(v) && (scroller == null || holds(scroller, top))) {
                faults.add(name + " is covered by " + name(top));
            }
            if (v.isClickable() && !shows(v)) {
                faults.add(name + " has no word, image or colour");
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0
                    && ((TextView) v).getCurrentTextColor() == backgroundColour(v)) {
                faults.add(name + " is in the colour of its background");
            }
        }
        return faults;
    }

    /** Touches the screen at the view's centre, as a finger does; true when the touch reaches the view. */
    public static boolean tap(View v) {
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        boolean reached = v.getWidth() > 0 && v.getHeight() > 0 && related(touched(root, x, y), v);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        return reached;
    }

    /** Writes the window to target/screens/NAME.png. */
    public static void shot(String name, View root) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static String name(View v) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException e) {
                id = "#" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + id + text;
    }

    /** A control, a text, a picture, or a group that holds one of them. */
    private static boolean uses(View v) {
        if (v.isClickable() || v instanceof ImageView && ((ImageView) v).getDrawable() != null
                || v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && uses(child)) {
                return true;
            }
        }
        return false;
    }

    /** Behind a layer that the code puts over the whole of its parent (a page, a second header). */
    private static boolean behindLayer(View v) {
        for (View a = v; a.getParent() instanceof ViewGroup; a = (View) a.getParent()) {
            ViewGroup parent = (ViewGroup) a.getParent();
            for (int i = parent.indexOfChild(a) + 1; i < parent.getChildCount(); i++) {
                View over = parent.getChildAt(i);
                if (over.getVisibility() == View.VISIBLE && seen(over) && over.getLeft() <= 0 && over.getTop() <= 0
                        && over.getRight() >= parent.getWidth() && over.getBottom() >= parent.getHeight()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(View v) {
        return v.getBackground() != null || v instanceof TextView && (((TextView) v).getText().length() > 0
                || ((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0)
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null
                || v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0;
    }

    private static void inDrawingOrder(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            for (View child : childrenInDrawingOrder((ViewGroup) v)) {
                inDrawingOrder(child, out);
            }
        }
    }

    /** The children as the group draws them: by Z, then by index; a touch goes to them last first. */
    private static List<View> childrenInDrawingOrder(ViewGroup group) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
        return children;
    }

    /** The last-drawn view at the point that paints something of its own. */
    private static View paintedAt(List<View> drawn, int x, int y) {
        for (int i = drawn.size() - 1; i >= 0; i--) {
            View v = drawn.get(i);
            if (contains(v, x, y) && seen(v) && (opaque(v.getBackground()) || v instanceof TextView
                    && ((TextView) v).getText().length() > 0 || v instanceof ImageView
                    && ((ImageView) v).getDrawable() != null)) {
                return v;
            }
        }
        return null;
    }

    /** The view that a touch at the point goes to, as ViewGroup dispatches it: top child first. */
    private static View touched(View v, float x, float y) {
        if (v instanceof ViewGroup) {
            List<View> children = childrenInDrawingOrder((ViewGroup) v);
            for (int i = children.size() - 1; i >= 0; i--) {
                View child = children.get(i);
                if (child.getVisibility() == View.VISIBLE && contains(child, (int) x, (int) y)) {
                    View hit = touched(child, x, y);
                    if (hit != null) {
                        return hit;
                    }
                }
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean seen(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getAlpha() == 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return x >= at[0] && x < at[0] + v.getWidth() && y >= at[1] && y < at[1] + v.getHeight();
    }

    private static boolean opaque(Drawable d) {
        return d != null && !(d instanceof ColorDrawable && ((ColorDrawable) d).getAlpha() == 0);
    }

    /** One holds the other, or they are the same. */
    private static boolean related(View a, View b) {
        return a != null && b != null && (holds(a, b) || holds(b, a));
    }

    private static boolean holds(View outer, View inner) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    /** The nearest parent that scrolls or pages its children into view, or null. */
    private static View scrollingParent(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (scrolls((View) p)) {
                return (View) p;
            }
        }
        return null;
    }

    private static boolean scrolls(View v) {
        return v instanceof ScrollView || v instanceof NestedScrollView || v instanceof HorizontalScrollView
                || v instanceof AbsListView || v instanceof RecyclerView || v instanceof ViewPager
                || v.getClass().getSimpleName().equals("SmartRefreshLayout");
    }

    /** Under a parent that is itself 0 px (that parent is the fault to report). */
    private static boolean inEmptyParent(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            View parent = (View) p;
            if (parent.getWidth() == 0 || parent.getHeight() == 0) {
                return true;
            }
        }
        return false;
    }

    /** The colour behind the view: its own or the nearest parent's background, 0 when that is no plain colour. */
    private static int backgroundColour(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getBackground() != null) {
                return p.getBackground() instanceof ColorDrawable ? ((ColorDrawable) p.getBackground()).getColor() : 0;
            }
        }
        return 0xFFFFFFFF;
    }
}
