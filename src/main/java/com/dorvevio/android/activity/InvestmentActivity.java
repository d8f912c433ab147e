/*
 * Shows a screen with a back arrow, a title and a four-tab strip built from mDataList. Clicking a
 * tab highlights it and replaces the content of the main_FL container with a newly created detail
 * fragment. initView binds the views through ButterKnife before it uses mImageView and mTextView,
 * then calls initMagicIndicator, which builds the navigator adapter and shows the first tab's
 * fragment. The fields fragment and bundle are shared by that first load and by every tab click,
 * so each one writes "type" into the same Bundle object before giving it to the new fragment.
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
import com.dorvevio.android.fragment.DetailFragment;
import com.dorvevio.android.fragment.DetailFragment1;
import com.dorvevio.android.fragment.DetailFragment2;
import com.dorvevio.android.fragment.DetailFragment3;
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

public class InvestmentActivity extends BaseActivity {
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    private MagicIndicator magicIndicator;
    /**
     * The tab count, the titles and the indices 0 to 3 handled by the click switch all come from
     * this list. A title with no matching case would reuse whatever fragment was assigned last.
     */
    private List<String> mDataList = Arrays.asList("全部明细", "充值提款", "合约明细", "推广邀请");
    private Fragment fragment = null;

    /**
     * One Bundle object is passed to every fragment created in this class, and "type" is the only
     * key ever written into it.
     */
    private Bundle bundle = new Bundle();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_investment;
    }

    @Override
    protected void initView() {


        setColor();
        StatusBarLightMode();

        // Must run before the mTextView and mImageView uses below, because those fields are only
        // filled in by the generated binding class.
        ButterKnife.bind(this);

        mTextView.setText("资金明细");

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        initMagicIndicator();

    }

    /**
     * Builds the tab strip, then puts the tab 0 fragment in the container so it is not empty before
     * the first click.
     */
    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) getView(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the strip's full width, and getTitleWeight gives
        // each tab an equal 1.0 share of it.
        commonNavigator.setAdjustMode(true);


        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal black and the selected
                // colour as the selection moves.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FE625D"));
                simplePagerTitleView.setText(mDataList.get(index));
                // The dimension is already converted to pixels, so it is passed with
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MsgUtil.showLog("=================index===================" + index);

                        // No ViewPager is attached, so the selection is pushed to the indicator by
                        // hand. The two notifyDataSetChanged calls then rebuild the titles and the
                        // indicator so the new selection is drawn.
                        magicIndicator.onPageSelected(index);
                        commonNavigator.notifyDataSetChanged();
                        notifyDataSetChanged();
                        // Each index has its own fragment class and "type" value: index 0 gives 1,
                        // index 1 gives 2, and indices 2 and 3 both give 3.
                        switch (index) {
                            case 0:
                                fragment = new DetailFragment();
                                bundle.putInt("type", 1);
                                fragment.setArguments(bundle);


                                break;
                            case 1:
                                fragment = new DetailFragment1();
                                bundle.putInt("type", 2);
                                fragment.setArguments(bundle);
                                break;

                            case 2:

                                fragment = new DetailFragment2();
                                bundle.putInt("type", 3);
                                fragment.setArguments(bundle);
                                break;
                            case 3:
                                fragment = new DetailFragment3();
                                bundle.putInt("type", 3);
                                fragment.setArguments(bundle);
                                break;
                        }

                        // commitAllowingStateLoss lets the swap go through even after the
                        // activity's state has been saved, though that transaction may then be
                        // missing after a restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL, fragment).commitAllowingStateLoss();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // The line uses the same colour as the selected title, and MODE_WRAP_CONTENT sizes
                // it to the title text rather than to the whole tab.
                indicator.setColors(Color.parseColor("#FE625D"));

                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {

                return 1.0f;
            }

        });

        magicIndicator.setNavigator(commonNavigator);

        // Matches case 0 (DetailFragment, type 1) and the indicator's first tab. It replaces
        // whatever fragment a recreated activity has restored into main_FL, as later clicks do.
        fragment = new DetailFragment();
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL, fragment).commitAllowingStateLoss();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

}
