package com.jaltevia.android.webApp.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.jaeger.library.StatusBarUtil;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity;
import com.jaltevia.android.webApp.constant.UserPreference;
import com.jaltevia.android.webApp.event.LoginEvent;
import com.jaltevia.android.webApp.event.ShareEvent;
import com.jaltevia.android.webApp.mvp.contract.IMainContract;
import com.jaltevia.android.webApp.mvp.model.response.ApiResponse;
import com.jaltevia.android.webApp.mvp.presenter.MainPresenter;
import com.jaltevia.android.webApp.ui.fragment.MainHomeFragment;
import com.jaltevia.android.webApp.ui.fragment.MainUserFragment;
import com.jaltevia.android.webApp.ui.fragment.MineFragment;
import com.jaltevia.android.webApp.utils.JkxStringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc : 主界面: home (0), user (1) and mine (2) tabs
 */
@Route(path = "/app/main")
public class MainActivity extends BaseMvpJkxClientActivity<IMainContract.View, MainPresenter> implements IMainContract.View {
    private TextView[] mTabViews;
    private int mNowTab;
    private boolean isSetStatusBar;
    // the status bar mode the home tab last chose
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
        selectTab(0);
        EventBus.getDefault().register(this);
        mPresenter.requestMyPhone();
    }

    private void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabViews.length; i++) {
            Fragment tab = tab(i);
            if (i == index && tab == null) {
                ft.add(R.id.fl_main_content, i == 0 ? new MainHomeFragment() : i == 1 ? new MainUserFragment() : new MineFragment(), "main_tab_" + i);
            } else if (i == index) {
                ft.show(tab);
            } else if (tab != null) {
                ft.hide(tab);
            }
            mTabViews[i].setTextColor(i == index ? 0xFFFF5E2C : 0xFF666666);
        }
        ft.commitNowAllowingStateLoss();
        mNowTab = index;
        SPUtils.getInstance().put(UserPreference.SP_NOW_TAB, index);
        applyStatusBarMode();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(int index) {
        return (T) getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    // home keeps the mode it chose, the user tab is dark, the mine tab light
    private void applyStatusBarMode() {
        if (mNowTab == 0 ? isSetHomeDark : mNowTab == 1) {
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setLightMode(this);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // hidden tabs resume too and set their own modes
        applyStatusBarMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        MainUserFragment user = tab(1);
        if (user != null) {
            user.loginChange(event.isLogin());
            user.loginRefresh();
        }
        MineFragment mine = tab(2);
        if (mine != null) {
            mine.loginChange(event.isLogin());
            mine.loginRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        MainUserFragment user = tab(1);
        if (user != null) {
            user.showShareResult(event.isSuccess());
        }
        MineFragment mine = tab(2);
        if (mine != null) {
            mine.showShareResult(event.isSuccess());
        }
    }

    @Override
    public void onResponseData(boolean isSuccess, ApiResponse data) {
    }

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
