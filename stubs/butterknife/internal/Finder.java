// Stand-in for butterknife 7.x's Finder: finds a binding's views in a View, Activity or Dialog source.
package butterknife.internal;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Each constant casts the source to its own type before the lookup; findRequiredView turns a
 * missing id into an IllegalStateException.
 */
public enum Finder {
    VIEW {
        @Override
        protected View findView(Object source, int id) {
            return ((View) source).findViewById(id);
        }
    },
    ACTIVITY {
        @Override
        protected View findView(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }
    },
    DIALOG {
        @Override
        protected View findView(Object source, int id) {
            return ((Dialog) source).findViewById(id);
        }
    };

    protected abstract View findView(Object source, int id);

    public View findRequiredView(Object source, int id, String who) {
        View view = findView(source, id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        return (T) view;
    }
}
