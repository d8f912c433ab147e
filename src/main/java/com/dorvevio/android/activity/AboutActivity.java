/*
 * Shows the About screen. It applies the base activity's status-bar styling, binds the back arrow,
 * the title and the company line, sets the title text, and shows or hides the company line from a
 * stored preference flag.
 */
package com.dorvevio.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // Binding has to happen before the listener and setText calls below, because the annotated
        // fields stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        // The back arrow only finishes this activity.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextView.setText("关于我们");
        // "open" equal to "1" collapses tv_company (GONE); any other value, including the ""
        // default, shows it.
        if (SPreferenceUtil.getInstance().getValue("open","").equals("1")){
                tv_company.setVisibility(View.GONE);
        }else{
               tv_company.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain id_back, id_title and tv_company, or the generated binding
        // throws when it looks them up.
        return R.layout.activity_about;
    }

}
