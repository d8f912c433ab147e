/*
 * Shows an advisor screen with a back arrow, a fixed title and a MagicIndicator of two titles from
 * mDataList. Tapping a title marks it selected by hand and puts a new AllFragment (type 1) or
 * FocusFragment (type 2) into main_FL, each given the same Bundle with its type key set. Setup
 * ends by placing an AllFragment with type 1, but only when main_FL is empty. No pager is
 * involved; the indicator's selection is set only from clicks.
 */
package com.dorvevio.android.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.fragment.AllFragment;
import com.dorvevio.android.fragment.FocusFragment;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class RecommendedActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    /**
     * Title order must match the click switch: index 0 opens AllFragment, index 1 opens
     * FocusFragment.
     */
    private List<String> mDataList = Arrays.asList("所有投顾","我的关注");
    /**
     * Fragment most recently created for main_FL; reassigned on every title click and once during
     * setup.
     */
    private Fragment fragment = null;
    /**
     * One Bundle reused for every fragment this screen creates; only its type key is written, 1
     * for AllFragment and 2 for FocusFragment.
     */
    private Bundle bundle = new Bundle();
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;


    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // Binding has to come before mTextView and mImageView are used, since both are null until
        // then.
        ButterKnife.bind(this);
        mTextView.setText("投顾");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) getView(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode with a weight of 1 for each title gives the two titles equal halves of the
        // width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FE625D"));
                simplePagerTitleView.setText(mDataList.get(index) + "");
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The indicator has no pager feeding it, so the click moves the line and
                        // the title colours to the tapped index itself.
                        magicIndicator.onPageSelected(index);
                        commonNavigator.notifyDataSetChanged();
                        // Unqualified, this calls the enclosing CommonNavigatorAdapter's method,
                        // because OnClickListener has none; the titles are rebuilt along with the
                        // navigator.
                        notifyDataSetChanged();

                        // A new fragment is created on each click, so tapping the already selected
                        // title still replaces the content with a fresh instance.
                        switch (index) {
                            case 0:
                                fragment = new AllFragment();
                                bundle.putInt("type", 1);
                                fragment.setArguments(bundle);
                                break;
                            case 1:
                                fragment = new FocusFragment();
                                bundle.putInt("type", 2);
                                fragment.setArguments(bundle);
                                break;

                        }
                        // commitAllowingStateLoss lets the replace run even after state has been
                        // saved, so such a late change may not survive a restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL, fragment).commitAllowingStateLoss();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#FE625D"));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Starts like case 0, with AllFragment and type 1, so the first title and the content
        // agree. Later clicks replace this one. A recreated screen keeps its restored fragment.
        fragment = new AllFragment();
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        if (getSupportFragmentManager().findFragmentById(R.id.main_FL) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_FL, fragment).commitAllowingStateLoss();
        }
    }


    @Override
    protected int getLayoutResId() {
        // The layout must contain id_back, id_title, magic_indicator and main_FL, all of which
        // this class uses.
        return R.layout.activity_recommended;
    }
}
