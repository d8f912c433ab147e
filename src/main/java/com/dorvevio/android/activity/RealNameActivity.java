/*
 * Shows the user's real-name verification state and offers a button leading to
 * RealNameInputActivity. initView binds four views with ButterKnife, reads the "status" intent
 * extra, and chooses the two texts from four known status strings. onClick finishes the activity
 * for the back view and opens the input screen for the next button; it does this for every status.
 */
package com.dorvevio.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.utils.mhs.UI;

public class RealNameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    @BindView(R.id.textview_status)
    TextView textview_status;
    @BindView(R.id.textview_next)
    TextView textview_next;

    private String status;

    private static final String TAG = "RealNameActivity";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_realname;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();

        ButterKnife.bind(this);
        mTextView.setText("实名认证");
        mImageView.setOnClickListener(this);

        textview_status.setOnClickListener(this);
        textview_next.setOnClickListener(this);

        // Callers must pass "status": getStringExtra returns null when it is absent, and the
        // equals call below would then throw.
        status = getIntent().getStringExtra("status");

        // An empty or unrecognised status keeps the texts from the layout.
        if (!status.equals("")) {
            if (status.equals("未认证")) {
                textview_status.setText("您还没实名认证");
                textview_next.setText("立即实名认证");
            } else if (status.equals("审核中")) {
                textview_status.setText("您的实名认证审核中");
                textview_next.setText("实名认证审核中");
            } else if (status.equals("通过")) {
                textview_status.setText("您已实名认证");
                textview_next.setText("查看实名认证信息");
            } else if (status.equals("不通过")) {
                textview_status.setText("您的审核不通过");
                textview_next.setText("重新提交实名认证信息");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // textview_status is registered as a click target but has no case, so its taps do nothing.
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.textview_next:
                // Opens the input screen for every status, including under review and passed.
                UI.jump(this, RealNameInputActivity.class);
                break;
        }
    }
}
