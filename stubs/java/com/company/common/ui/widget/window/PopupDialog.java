/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.ui.widget.window;

import android.app.Activity;
import android.app.Dialog;

/** Dialog showing a given layout. */
public class PopupDialog extends Dialog {

    public PopupDialog(Activity activity, int layoutRes, boolean cancelable) {
        super(activity);
        setContentView(layoutRes);
        setCancelable(cancelable);
    }
}
