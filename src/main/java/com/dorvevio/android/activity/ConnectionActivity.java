/*
 * Host screen with three bottom tabs. Each tab swaps a newly created fragment into main_FL:
 * SelectFragment, QuestionsFragment or MineFragment. The starting tab comes from the intent extra
 * "type" (0, 1 or 2) and is picked by simulating a click, so it takes the same path as a tap. The
 * activity registers with NetManager as an account-status listener in initView() and unregisters
 * in onDestroy(); its login and logout callbacks are empty.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevio.android.R;
import com.dorvevio.android.activity.connFrg.MineFragment;
import com.dorvevio.android.activity.connFrg.QuestionsFragment;
import com.dorvevio.android.activity.connFrg.SelectFragment;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.utils.wyjc.NetManager;

/**
 * 精选问答列表页
 */
public class ConnectionActivity extends BaseActivity implements View.OnClickListener, NetManager.AccountStatusListener {
    private LinearLayout first_LL;//第一个线性布局
    private ImageView first_IMG;//第一个图片

    private TextView first_TV;//第一个text

    private LinearLayout inverst_LL;
    private ImageView inverst_IMG;
    private TextView inverst_TV;

    private LinearLayout find_LL;
    private ImageView find_IMG;
    private TextView find_TV;
    /**
     * Holds the most recently created tab fragment. Every selection builds a new instance, so a
     * tab's earlier state is not kept.
     */
    private Fragment fragment = null;
    /**
     * A value outside 0 to 2 matches no case in initView(), so no tab is selected and the
     * container stays empty.
     */
    private int type = 0;
    @BindView(R.id.id_title)
    TextView mTextView;
    @BindView(R.id.id_back)
    ImageView mImageView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_connection;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only type 0 is acted on when the activity is reused; any other value updates the field
        // but keeps the current tab.
        type = intent.getIntExtra("type", 0);
        if (type == 0) {
            first_LL.performClick();
        }
    }

    /**
     * 初始化控件
     */
    protected void initView() {

        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextView.setText("精选问答");
        // Must be paired with the unregister call in onDestroy() so NetManager does not keep a
        // reference to this finished activity.
        NetManager.getInstance().registAccountStatusListener(this);

        first_LL = (LinearLayout) getView(R.id.first_LL);
        inverst_LL = (LinearLayout) getView(R.id.inverst_LL);
        find_LL = (LinearLayout) getView(R.id.find_LL);

        first_IMG = (ImageView) getView(R.id.first_IMG);
        inverst_IMG = (ImageView) getView(R.id.inverst_IMG);
        find_IMG = (ImageView) getView(R.id.find_IMG);

        first_TV = (TextView) getView(R.id.first_TV);
        inverst_TV = (TextView) getView(R.id.inverst_TV);
        find_TV = (TextView) getView(R.id.find_TV);

        first_LL.setOnClickListener(this);
        inverst_LL.setOnClickListener(this);
        find_LL.setOnClickListener(this);

        // performClick() sends the initial choice through onClick(), so the icons, colours and
        // fragment are set exactly as for a tap.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                first_LL.performClick();
                break;
            case 1:
                inverst_LL.performClick();
                break;
            case 2:
                find_LL.performClick();
                break;
        }
    }

    /**
     * Maps each tab's layout to its index for setContentFragment().
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_LL://精选问答
                setContentFragment(0);
                break;

            case R.id.inverst_LL://提问
                setContentFragment(1);
                break;

            case R.id.find_LL:
                setContentFragment(2);
                break;
        }
    }

    /**
     * @des 跳转指定fragment
     */
    private void setContentFragment(int selectFlag) {
        // All three tabs are first reset to their unselected icon and black text, so after the
        // switch exactly one tab is highlighted.
        first_IMG.setImageResource(R.drawable.jx_1);
        first_TV.setTextColor(Color.parseColor("#000000"));

        inverst_IMG.setImageResource(R.drawable.tiwen_hui);
        inverst_TV.setTextColor(Color.parseColor("#000000"));

        find_IMG.setImageResource(R.drawable.home4_icon_off);
        find_TV.setTextColor(Color.parseColor("#000000"));
        switch (selectFlag) {
            case 0:
                fragment = new SelectFragment();
                first_IMG.setImageResource(R.drawable.jx);
                first_TV.setTextColor(Color.parseColor("#FF5156"));
                break;
            case 1:
                fragment = new QuestionsFragment();
                inverst_IMG.setImageResource(R.drawable.tw);
                inverst_TV.setTextColor(Color.parseColor("#FF5156"));
                break;
            case 2:
                fragment = new MineFragment();
                find_IMG.setImageResource(R.drawable.home4_icon);
                find_TV.setTextColor(Color.parseColor("#FF5156"));
                break;
        }
        // replace() removes whatever fragment the container held. commitAllowingStateLoss() allows
        // the commit even after state has been saved, such as from onNewIntent(), at the cost of
        // that change being lost if the state is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL,
                fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetManager.getInstance().unRegistAccountStatusListener(this);
    }

    /**
     * Account status changes have no effect on this screen.
     */
    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {

    }
}
