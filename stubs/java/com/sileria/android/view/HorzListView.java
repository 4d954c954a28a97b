/*
 * Stand-in for Sileria's HorzListView, which no registry here serves: a strip that lays its
 * adapter's items out side by side, scrolls sideways and reports a tap to its
 * OnItemClickListener. android.widget.Gallery does that work.
 */
package com.sileria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class HorzListView extends Gallery {

    public HorzListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
