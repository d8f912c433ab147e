/*
 * Sets up a screen with a back image, a right-hand control and two text links, all routed through
 * onViewClicked. initView fills three of the fields with findViewById and sets the title.
 * ButterKnife.bind then assigns every @BindView field again and registers onViewClicked for the
 * four ids listed in @OnClick. The back image finishes the activity.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView mImageView;
    @BindView(R.id.tv_title)
    TextView mTextView;
    @BindView(R.id.forget_password_tv)
    TextView mTextView_forget;
    @BindView(R.id.register_account_tv)
    TextView mTextView_jie;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        setImage();
        // ButterKnife.bind below assigns these same fields again. setText works at this point only
        // because mTextView is looked up here, before the bind.
        mTextView = (TextView)findViewById(R.id.tv_title);
        mTextView_forget = (TextView)findViewById(R.id.forget_password_tv);
        mTextView_jie = (TextView)findViewById(R.id.register_account_tv);
        mTextView.setText("安赚客");
        ButterKnife.bind(this);

    }

    /**
     * iv_left, iv_right, forget_password_tv and register_account_tv are registered with this handler.
     */
    @OnClick({R.id.iv_left, R.id.iv_right, R.id.forget_password_tv, R.id.register_account_tv})
    public void onViewClicked(View view) {
        // The empty Intent is replaced in every case that starts an activity, and the iv_left case
        // never uses it.
        Intent mIntent = new Intent();
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // iv_right, forget_password_tv and register_account_tv all open MoneyActivity.
                mIntent = new Intent(LoginActivity.this, MoneyActivity.class);
                startActivity(mIntent);
                break;
            case R.id.forget_password_tv:
                mIntent = new Intent(LoginActivity.this, MoneyActivity.class);
                startActivity(mIntent);
                break;
            case R.id.register_account_tv:
                mIntent = new Intent(LoginActivity.this, MoneyActivity.class);
                startActivity(mIntent);
                break;
        }
    }
}
