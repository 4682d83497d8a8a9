package com.jaltevia.android.webApp.base;

import com.company.common.base.BaseActivity;

/**
 * Base of the app's screens.
 */
public class BaseJkxClientActivity extends BaseActivity {
}
