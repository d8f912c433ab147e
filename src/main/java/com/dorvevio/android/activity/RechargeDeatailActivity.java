/*
 * Shows a two-tab detail screen: a back arrow that closes the activity, a fixed title, a ViewPager
 * holding a DetailFrg and a DetailFrg1, and a MagicIndicator whose two titles come from mDataList.
 * Nothing here links the indicator to the pager. Tapping a title marks it selected by hand and
 * swaps a new DetailFrg or DetailFrg1 into the main_FL container, which setup also fills with a
 * DetailFrg. initView binds views first, then builds the pager, then the indicator.
 */
package com.dorvevio.android.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevio.android.R;
import com.dorvevio.android.adapter.MyPagerAdapter;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.fragment.DetailFrg;
import com.dorvevio.android.fragment.DetailFrg1;

import java.util.ArrayList;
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

public class RechargeDeatailActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    /**
     * Fixed two-entry title list: getCount returns its size and getTitleView reads the text by
     * index, so its order must match the switch cases 0 and 1 in the title click handler.
     */
    private List<String> mDataList = Arrays.asList("线上充值","线下充值");
    private ViewPager content_VP;
    private MyPagerAdapter adapter;
    /**
     * Pages for the ViewPager in order DetailFrg, DetailFrg1; these instances are separate from
     * the ones title clicks put into main_FL.
     */
    private List<Fragment> fragmentList;
    /**
     * Last fragment placed into main_FL; reassigned on every title click and once at the end of
     * initMagicIndicator.
     */
    private Fragment fragment = null;
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // Binding must come before mTextView and mImageView are touched, because both stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        mTextView.setText("充值明细");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        content_VP = (ViewPager) getView(R.id.content_VP);
        fragmentList = new ArrayList<>();
        fragmentList.add(new DetailFrg());
        fragmentList.add(new DetailFrg1());
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        content_VP.setAdapter(adapter);
        // Runs after the pager is set up; its last step commits a DetailFrg into main_FL.
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) getView(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode on and getTitleWeight returning 1 for each title, the two titles split
        // the indicator width evenly.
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
                // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being
                // scaled a second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selection is driven from the click because no pager callbacks reach the
                        // indicator; this moves the line and the title colours to the tapped
                        // index.
                        magicIndicator.onPageSelected(index);
                        commonNavigator.notifyDataSetChanged();
                        // Unqualified, this resolves to the enclosing CommonNavigatorAdapter's own
                        // method, since OnClickListener has none; together with the navigator call
                        // it rebuilds the title views.
                        notifyDataSetChanged();

                        // A new instance is made on every click, so tapping the title that is
                        // already selected still replaces the shown fragment with a fresh one.
                        switch (index) {
                            case 0:
                                fragment = new DetailFrg();
                                break;
                            case 1:
                                fragment = new DetailFrg1();

                                break;

                        }
                        // commitAllowingStateLoss lets the swap go through even after the activity
                        // state was saved, at the cost of that swap possibly not surviving a
                        // restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL, fragment).commitAllowingStateLoss();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title text width rather than the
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
        // Starts with index 0's fragment so the container matches the first title. It replaces
        // whatever fragment a recreated activity has restored into main_FL, as later clicks do.
        fragment = new DetailFrg();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL, fragment).commitAllowingStateLoss();
    }


    @Override
    protected int getLayoutResId() {
        // The layout must provide id_back, id_title, content_VP, magic_indicator and main_FL, all
        // of which this class looks up.
        return R.layout.activity_rechargedeatail;
    }
}
