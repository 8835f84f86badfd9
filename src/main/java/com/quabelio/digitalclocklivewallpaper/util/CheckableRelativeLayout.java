/*
 * A RelativeLayout that keeps a checked flag so it can serve as a list row implementing Checkable;
 * the flag is held only in memory.
 */
package com.quabelio.digitalclocklivewallpaper.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A settings row that can be checked.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    private boolean checked;

    /**
     * The two-argument constructor is the one used when the row is inflated from XML.
     */
    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
