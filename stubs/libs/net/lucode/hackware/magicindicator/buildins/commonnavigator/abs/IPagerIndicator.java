// Stand-in for MagicIndicator's IPagerIndicator (shape of this stand-in only: told which title is selected).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /** selectedTitle: the selected title view, laid out in the same coordinates as the indicator; may be null. */
    void onPageSelected(View selectedTitle);
}
