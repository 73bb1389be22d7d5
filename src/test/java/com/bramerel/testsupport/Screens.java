/*
 * Walks the window's view tree depth first from the decor view, parent before children, and
 * collects the trimmed, non-blank text of each shown TextView that has a visible area on screen.
 */
package com.bramerel.testsupport;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The texts a person sees on a screen: every TextView on screen (buttons included), top to bottom. */
public final class Screens {
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown stops the walk, so nothing inside a hidden group is collected.
        if (!view.isShown()) {
            return;
        }
        // A shown TextView with no on-screen area, such as one clipped or scrolled out, is
        // skipped, but its children are still walked.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private Screens() {
    }
}
