/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Image view (corners are not rounded in this stand-in). */
public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
