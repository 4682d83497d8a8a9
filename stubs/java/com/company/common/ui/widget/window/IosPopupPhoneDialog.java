/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.ui.widget.window;

import android.content.Context;

/** The same alert dialog, used for phone calls and check answers. */
public class IosPopupPhoneDialog extends IosPopupDialog {

    public IosPopupPhoneDialog(Context context) {
        super(context);
    }
}
