/*
 * Shows a header with a back button and a three-tab title strip, and swaps one fragment in a
 * single container for each tab. initView binds the views, sets the header text, wires back to
 * finish, then builds the strip in initMagicIndicator. Tapping tab index i creates a new fragment
 * for that tab, writes "type" = i + 1 into the shared bundle, sets the bundle as that fragment's
 * arguments and replaces the container contents. At startup the container is filled, or the
 * selected tab is restored from the surviving fragment's "type".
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
import com.dorvevio.android.fragment.More1Fragment;
import com.dorvevio.android.fragment.More2Fragment;
import com.dorvevio.android.fragment.More3Fragment;
import com.dorvevio.android.utils.wyjc.MsgUtil;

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

public class MoreNoticeActivity extends BaseActivity{

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    /**
     * Tab titles in display order. Their count sets the number of tabs through getCount, and index
     * i here pairs with More(i+1)Fragment and type i + 1 in the click handler.
     */
    private List<String> mDataList = Arrays.asList("每日早知道", "媒体资讯", "平台公告");
    private List<Fragment> fragmentList;
    private MagicIndicator magicIndicator;
    /**
     * The last fragment created for a tab, overwritten on each tap and on the first fill.
     */
    private Fragment fragment= null;
    /**
     * One Bundle instance is handed to each new fragment as its arguments, and its "type" key is
     * rewritten just before each setArguments call.
     */
    private Bundle bundle=new Bundle();
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_investment;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // Must run before mTextView and mImageView are touched, because the bound fields are null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        // The same text as the second entry of mDataList.
        mTextView.setText("媒体资讯");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MoreNoticeActivity.this.finish();
            }
        });
        initMagicIndicator();
    }

    private void initMagicIndicator() {
         magicIndicator = (MagicIndicator) getView(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode on, the titles share the strip's width by weight. getTitleWeight
        // returns 1.0 for every tab, so each of the three takes a third.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // Blends between the normal and selected colors as the selection moves.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FE625D"));
                simplePagerTitleView.setText(mDataList.get(index));
                // The dimension is already converted to pixels, so it is passed as a pixel size to
                // avoid a second scaling.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the final parameter captured when this title view was built, so
                        // each view's listener always acts for its own tab.
                        MsgUtil.showLog("=================index==================="+index);
                        // The indicator is not tied to a ViewPager in this class, so the selection
                        // is pushed by hand: select the tab, then refresh the navigator and this
                        // adapter so the title colors and the line follow.
                        magicIndicator.onPageSelected(index);
                        commonNavigator.notifyDataSetChanged();
                        notifyDataSetChanged();
                        // getCount is 3, so index is 0, 1 or 2. Each case builds a new fragment
                        // and sets type to index + 1.
                        switch (index) {
                            case 0:
                                fragment = new More1Fragment();
                                bundle.putInt("type",1);
                                fragment.setArguments(bundle);
                                break;
                            case 1:
                                    fragment = new More2Fragment();
                                    bundle.putInt("type",2);
                                    fragment.setArguments(bundle);
                                break;
                            case 2:
                                    fragment = new More3Fragment();
                                    bundle.putInt("type",3);
                                    fragment.setArguments(bundle);
                                break;
                            default:
                                break;
                        }
                        // A new instance replaces whatever sits in main_FL, even when the tapped
                        // tab is already shown. commitAllowingStateLoss keeps the commit from
                        // throwing after state is saved, at the cost that the change can be
                        // dropped on restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL,fragment).commitAllowingStateLoss();
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is only as wide as the title's text, not the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#FE625D"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The first tab's fragment is shown at start with add. Later taps use replace on the same
        // container. After a recreate the fragment manager has put back the shown fragment, and
        // its tab is selected again.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_FL);
        if (shown == null) {
            fragment = new More1Fragment();
            bundle.putInt("type",1);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.main_FL,fragment).commitAllowingStateLoss();
        } else {
            // Maps the restored fragment's type back to its tab: type 2, from More2Fragment, gives
            // index 1. This relies on the fragment carrying arguments with "type", which every
            // path in this class sets.
            magicIndicator.onPageSelected(shown.getArguments().getInt("type") - 1);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only defers to the superclass.
        super.onWindowFocusChanged(hasFocus);

    }
}
