// Stand-in for MagicIndicator's LinePagerIndicator: only the members this app calls.
// Draws a line along the bottom under the selected title: as wide as its text in MODE_WRAP_CONTENT,
// otherwise as wide as the title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private int mMode;
    private View mTitle;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    /**
     * Only the first colour is used in this stub, whereas the library blends between the listed
     * colours as the pager scrolls.
     */
    public void setColors(Integer... colors) {
        mPaint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageSelected(View selectedTitle) {
        mTitle = selectedTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitle == null || mTitle.getWidth() == 0) {
            return;
        }
        float left = mTitle.getLeft();
        float right = mTitle.getRight();
        if (mMode == MODE_WRAP_CONTENT && mTitle instanceof TextView) {
            TextView text = (TextView) mTitle;
            float half = Math.min(text.getPaint().measureText(text.getText().toString()), right - left) / 2;
            float center = (left + right) / 2;
            left = center - half;
            right = center + half;
        }
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
