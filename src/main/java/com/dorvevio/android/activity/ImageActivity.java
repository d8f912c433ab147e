/*
 * Shows a single image loaded by Picasso from the "img" string extra of the launching intent;
 * tapping the image closes the activity.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;
import com.squareup.picasso.Picasso;

public class ImageActivity extends BaseActivity {

    private ImageView imageview ;
    private ImageView left ;
    private TextView textView ;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        imageview = (ImageView) getView(R.id.imageview) ;
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image doubles as the close control: any tap on it ends the activity.
                finish();
            }
        });
        textView = (TextView) getView(R.id.id_title) ;
        textView.setText("支付宝付款图片");

        Intent intent = getIntent() ;
        String  img = intent.getStringExtra("img") ;
        // Picasso fetches and decodes asynchronously, so the title is already visible while the
        // image is still loading.
        Picasso.with(getContext()).load(img).into(imageview);
    }




    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image ;
    }
}
