/*
 * Stand-in for RaeTabLayout, which no registry here serves (it sits in the support library's
 * package but is not part of it): the support library's TabLayout under the name the app uses.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RaeTabLayout extends TabLayout {

    public RaeTabLayout(Context context) {
        super(context);
    }

    public RaeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
