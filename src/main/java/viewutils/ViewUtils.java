package viewutils;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view lookup that view binding does.
 */
public final class ViewUtils {
    // The first view with the id inside one of root's children, or null
    public static View findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
