/*
 * Shows the splash layout, then moves on to MainActivity after a delay or as soon as the skip text
 * is tapped. Both paths run the same jump Runnable, which starts MainActivity and finishes this
 * activity so that Back does not return here. initView runs from BaseActivity.onCreate after the
 * layout is set; it binds the views, wires the tap and schedules the jump.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevio.android.MainActivity;
import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;

/**
 * 启动页: 短暂停留后进入主界面, 点击"跳过"立即进入.
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_activity_splash_ad)
    ImageView ivAd;
    @BindView(R.id.tv_activity_splash_jump)
    TextView tvJump;

    private Handler handler = new Handler();
    private Runnable jump = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending post first stops the timed jump from firing later and
                // opening MainActivity a second time.
                handler.removeCallbacks(jump);
                jump.run();
            }
        });
        // postDelayed takes milliseconds, so the jump fires about two seconds after initView
        // unless a tap has already removed it.
        handler.postDelayed(jump, 2000);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }
}
