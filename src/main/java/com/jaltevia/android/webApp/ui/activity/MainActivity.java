package com.jaltevia.android.webApp.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.company.common.utils.LogUtils;
import com.jaeger.library.StatusBarUtil;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity;
import com.jaltevia.android.webApp.constant.UserPreference;
import com.jaltevia.android.webApp.event.LoginEvent;
import com.jaltevia.android.webApp.event.ShareEvent;
import com.jaltevia.android.webApp.mvp.contract.IMainContract;
import com.jaltevia.android.webApp.mvp.model.response.ApiResponse;
import com.jaltevia.android.webApp.mvp.presenter.MainPresenter;
import com.jaltevia.android.webApp.sp.JkxSP;
import com.jaltevia.android.webApp.ui.fragment.MainHomeFragment;
import com.jaltevia.android.webApp.ui.fragment.MainUserFragment;
import com.jaltevia.android.webApp.ui.fragment.MineFragment;
import com.jaltevia.android.webApp.utils.JkxStringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc : 主界面: home, user and mine tabs under a bottom tab bar.
 */
@Route(path = "/app/main")
public class MainActivity extends BaseMvpJkxClientActivity<IMainContract.View, MainPresenter> implements IMainContract.View {
    public static final int TAB_HOME = 0;
    public static final int TAB_USER = 1;
    public static final int TAB_MINE = 2;
    private static final String TAB_TAG = "main_tab_";

    private TextView[] mTabViews;
    private int mNowTab = -1;
    /** The window draws under the status bar; the tabs show their own status bar views. */
    private boolean isSetStatusBar;
    /** The status bar mode the home tab last chose, restored when the home tab is shown again. */
    private boolean isSetHomeDark = true;

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    public boolean isSetStatusBar() {
        return isSetStatusBar;
    }

    public boolean isSetHomeDark() {
        return isSetHomeDark;
    }

    public void setSetHomeDark(boolean setHomeDark) {
        isSetHomeDark = setHomeDark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isSetStatusBar = true;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mTabViews = new TextView[]{findViewById(R.id.tv_main_tab_home), findViewById(R.id.tv_main_tab_user), findViewById(R.id.tv_main_tab_mine)};
        for (int i = 0; i < mTabViews.length; i++) {
            final int index = i;
            mTabViews[i].setOnClickListener(v -> selectTab(index));
        }
        selectTab(TAB_HOME);
        EventBus.getDefault().register(this);
        mPresenter.requestInfo();
        mPresenter.requestMyPhone();
    }

    /** Shows the tab (created the first time), hides the others and keeps the index in SP_NOW_TAB. */
    public void selectTab(int index) {
        if (index == mNowTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mTabViews.length; i++) {
            Fragment tab = fm.findFragmentByTag(TAB_TAG + i);
            if (i == index && tab == null) {
                ft.add(R.id.fl_main_content, newTab(i), TAB_TAG + i);
            } else if (i == index) {
                ft.show(tab);
            } else if (tab != null) {
                ft.hide(tab);
            }
            mTabViews[i].setTextColor(i == index ? 0xFFFF5E2C : 0xFF666666);
        }
        ft.commitNowAllowingStateLoss();
        mNowTab = index;
        JkxSP.getInstance().getSP().put(UserPreference.SP_NOW_TAB, index);
        applyStatusBarMode();
    }

    private Fragment newTab(int index) {
        if (index == TAB_HOME) {
            return new MainHomeFragment();
        }
        return index == TAB_USER ? new MainUserFragment() : new MineFragment();
    }

    /** The tab's fragment once its view exists, else null. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(int index) {
        Fragment tab = getSupportFragmentManager().findFragmentByTag(TAB_TAG + index);
        return tab != null && tab.getView() != null ? (T) tab : null;
    }

    /** Home keeps the mode it chose, the user tab is dark, the mine tab light. */
    private void applyStatusBarMode() {
        if (mNowTab == TAB_HOME ? isSetHomeDark : mNowTab == TAB_USER) {
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setLightMode(this);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // the hidden tabs resume too and set their own modes: the shown tab's mode wins
        applyStatusBarMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        MainUserFragment user = tab(TAB_USER);
        if (user != null) {
            user.loginChange(event.isLogin());
            user.loginRefush();
        }
        MineFragment mine = tab(TAB_MINE);
        if (mine != null) {
            mine.loginChange(event.isLogin());
            mine.loginRefush();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        MainUserFragment user = tab(TAB_USER);
        if (user != null) {
            user.showShareResult(event.isSuccess());
        }
        MineFragment mine = tab(TAB_MINE);
        if (mine != null) {
            mine.showShareResult(event.isSuccess());
        }
    }

    @Override
    public void onResponseData(boolean isSuccess, ApiResponse data) {
        LogUtils.d("main info: " + isSuccess + " " + (data == null ? "" : data.msg));
    }

    /** Keeps the service phone for the dial actions. */
    @Override
    public void onResponsePhone(boolean isSuccess, String data) {
        if (isSuccess && JkxStringUtils.isNotBlank(data)) {
            SPUtils.getInstance().put(UserPreference.HELP_PHONE_SP, data);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
