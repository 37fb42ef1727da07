/*
 * Hosts the main screen: four tab fragments in a LoopViewPager, kept in step with a row of four
 * radio buttons. A tab click moves the pager to that tab's position, and pager movement checks the
 * matching button. Both paths recolour the tab text through setTabTextColor. initData builds the
 * pager, and each onResume runs a version check that rebuilds it only when there is no update and
 * the fragment list is empty. EventBus events switch tabs, re-run the version check or log out.
 * onDestroy unregisters from EventBus and stops the authorization polling timer.
 */
package com.calvevan.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.core.utils.StatusBarUtil;
import com.core.view.pager.loop.LoopFragmentPagerAdapter;
import com.core.view.pager.loop.LoopViewPager;
import com.calvevan.R;
import com.calvevan.base.Config;
import com.calvevan.base.YunActivity;
import com.calvevan.base.YunApplication;
import com.calvevan.module.common.EventBean;
import com.calvevan.module.login.LoginActivity;
import com.calvevan.module.main.fragment.HomepageFragment;
import com.calvevan.module.main.fragment.OwnFragment;
import com.calvevan.module.main.fragment.SchoolFragment;
import com.calvevan.module.main.fragment.ShareNewFragment;
import com.calvevan.net.RequestManager;
import com.fn.sdk.FnAdSDK;
import com.fn.sdk.config.FnConfig;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends YunActivity  implements View.OnClickListener{
    public static final int FILECHOOSER_RESULTCODE = 101;
    /**
     * Time of the last back press; it starts at 0, so the first press always falls into the toast
     * branch.
     */
    private long mExitTime;
    private final int CHECK_AUTH_PERIOD = 1;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();
    private LoopViewPager vp;
    private RadioGroup radioGroup;
    private RadioButton tab01, tab02,tab03,tab04;
    /**
     * Polling timer for postSelectInfo; cancelled and cleared in onDestroy.
     */
    private Timer checkAuthTimer;


    /**
     * Starts from the application context, which requires FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK also
     * removes the activities already in the task, leaving this screen as the root.
     */
    public static void intentmain() {
        Intent intent =new Intent(YunApplication.yunApplication,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        YunApplication.yunApplication.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // Reports a privacy-policy grant result of false to MobSDK.
        MobSDK.submitPolicyGrantResult(false,null);
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        StatusBarUtil.setTranslucentForImageView(MainActivity.this,0, null);
        FnAdSDK.initFnSDK(this, new FnConfig.Builder().appId(Config.appId).test(false).debug(true).build());
        init();
    }
    /**
     * 启动定时器
     */
    private void startCheckAuthTimer() {
        // Cancels any earlier timer so only one polling timer exists at a time.
        if (checkAuthTimer != null) {
            checkAuthTimer.cancel();
            checkAuthTimer = null;
        }
        checkAuthTimer = new Timer();
        //每60秒执行一次
        checkAuthTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       getRequestManager().postSelectInfo(new RequestManager.YunRequestManagerCallback() {
                           @Override
                           public void onReceived(Object response) {
                               toast(response.toString());
                               getUtils().jumpFinish(LoginActivity.class);
                           }
                       });
                    }
                });
            }
        }, 0, 60000L);

    }


    @Override
    public void initView() throws Exception {
        vp = findViewById(R.id.lp_vp);
        radioGroup =  findViewById(R.id.rg_navigator);
        tab01 =  findViewById(R.id.tab01);
        tab02 =  findViewById(R.id.tab02);
        tab03 =  findViewById(R.id.tab03);
        tab04 =  findViewById(R.id.tab04);

        tab01.setOnClickListener(this);
        tab02.setOnClickListener(this);
        tab03.setOnClickListener(this);
        tab04.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() throws Exception {

    }

    @Override
    public void initData() throws Exception {
        loadVP();
    }

    @Override
    public void onClick(View v) {
        // tab01 to tab04 move to pager positions 1 to 4, because position 0 is the leading copy.
        // The isEmpty guard covers clicks made before loadVP has filled the list.
        switch (v.getId()){
            case R.id.tab01:
                StatusBarUtil.setTranslucentForImageView(MainActivity.this,0, null);
                setTabTextColor(tab01);
                if(!fragments.isEmpty()){
                    vp.load(1);
                }
                break;
            case R.id.tab02:
                StatusBarUtil.setTranslucentForImageView(MainActivity.this,0, null);
                setTabTextColor(tab02);
                if(!fragments.isEmpty()){
                    vp.load(2);
                }
                break;
            case R.id.tab03:
                StatusBarUtil.setTranslucentForImageView(MainActivity.this,0, null);
                setTabTextColor(tab03);
                if(!fragments.isEmpty()){
                    vp.load(3);
                }
                break;
            case R.id.tab04:
                StatusBarUtil.setTranslucentForImageView(MainActivity.this,0, null);
                setTabTextColor(tab04);
                if(!fragments.isEmpty()){
                    vp.load(4);
                }
                break;
            default:
                // Only the four tabs register this listener, so any other id is an unexpected
                // state.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }

    }

    /**
     * 设置Tab上方文字的颜色
     */
    private void setTabTextColor(RadioButton v){
        // Resets all four tabs to grey, then highlights the chosen one, so exactly one tab is
        // coloured.
        tab01.setTextColor(getResources().getColor(R.color.c999999));
        tab02.setTextColor(getResources().getColor(R.color.c999999));
        tab03.setTextColor(getResources().getColor(R.color.c999999));
        tab04.setTextColor(getResources().getColor(R.color.c999999));
        v.setTextColor(getResources().getColor(R.color.colorPrimary1));
    }



    private void loadVP() {
        // Clearing first keeps repeated calls from adding duplicate fragments.
        fragments.clear();
        fragments.add(new HomepageFragment());
        fragments.add(new SchoolFragment());
        fragments.add(new ShareNewFragment());
        fragments.add(new OwnFragment());
        // An offscreen limit equal to the fragment count keeps every tab page alive while
        // switching.
        vp.setOffscreenPageLimit(fragments.size());
        vp.setNoScroll(true);
        LoopFragmentPagerAdapter fragmentPagerAdapter = new LoopFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        vp.setAdapter(fragmentPagerAdapter);


        vp.setLoopViewPagerListener(new LoopViewPager.LoopViewPagerListener() {
            @Override
            public void onPageScrolled(int position) {
                // The adapter adds a copy at each end of fragments, so positions 1..size-2 are the four tabs.
                if (position > 0 && position <= fragments.size() -2) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position - 1);
                    radioButton.setChecked(true);
                    setTabTextColor(radioButton);
                    StatusBarUtil.setTranslucentForImageView(MainActivity.this,0, null);
                }
            }
        });
        vp.load();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Exit needs two presses within 2000 ms. For example, with mExitTime at 0, a press at
            // 10000 shows the toast and stores 10000; a second press at 11500 gives 1500, which is
            // not above 2000, so the activity finishes.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                getUtils().toast("在按一次退出程序");
                mExitTime = System.currentTimeMillis();//记录这刚按下的时间
            } else {
                finish();
                //退出程序
            }
            // Returning true consumes BACK, so the default finish never runs on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void checkVersion() {
        // Builds the pager only when there is no update and the fragment list is empty; otherwise
        // the existing pages stay as they are.
        getRequestManager().requestVersion(new RequestManager.RequestManagerCallback() {
            @Override
            public void onReceived(boolean hasUpdate) {
                if(!hasUpdate){
                    if(fragments.size()==0){
                        loadVP();
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground repeats the version check.
        checkVersion();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEvent(EventBean event) {
        // Actions not listed, and the listed no-op cases, leave the screen unchanged.
        switch (event.getAction()) {
            case "CAN_CLICK_TASK":
                break;
            case "JUMP_TO_TASK":
                // Moves to the first tab through its normal click path, including the recolouring.
                tab01.performClick();
                break;
            case "UPDATE_DB":
                break;
            case "EXIT_APP":
                // Opens login first, then clears the stored user data.
                getUtils().jumpFinish(LoginActivity.class);
                getUserDB().clear();
                break;
            case "CAN_CLICK_VERSION":
                break;
            case "UPDATE_APP":
                checkVersion();
                break;
            case "GO_TO_CAR":
                break;
            case "JUMP_TO_GUANGGAO":
                tab02.performClick();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the timer stop events and polling from reaching the
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (checkAuthTimer != null) {
            checkAuthTimer.cancel();
            checkAuthTimer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }

}
