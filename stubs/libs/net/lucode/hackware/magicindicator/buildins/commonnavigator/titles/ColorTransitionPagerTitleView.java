// Stand-in for MagicIndicator's ColorTransitionPagerTitleView: only the members this app calls.
// No pager scrolls these titles here, so it switches colours as SimplePagerTitleView does.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
