// Stand-in for Android-PickerView 4.x OptionsPickerView: only the members this app calls.
// show() opens a Dialog listing the first-level options; with a second level, a first-level tap
// lists that entry's second-level options. The last tap reports the chosen indexes (the third is
// always 0) and dismisses.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final OnOptionsSelectListener listener;
    private final int textColor;
    private final int textSize;
    private final int padding;
    private final ItemAdapter adapter = new ItemAdapter();
    private List<T> options1Items;
    private List<List<T>> options2Items;
    /** -1 while the first level is listed, else the chosen first-level index. */
    private int chosen1 = -1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText,
                             int dividerColor, int textColor, int textSize, boolean outSideCancelable) {
        this.listener = listener;
        this.textColor = textColor;
        this.textSize = textSize;
        this.padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        TextView title = new TextView(context);
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(padding, padding, padding, padding);

        ListView listView = new ListView(context);
        listView.setDivider(new ColorDrawable(dividerColor));
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // One tap picks and closes the dialog in this stub; the library instead scrolls wheels
            // and reports the choice only when its confirm button is pressed.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chosen1 < 0 && options2Items != null) {
                    chosen1 = position;
                    adapter.notifyDataSetChanged();
                } else if (chosen1 < 0) {
                    dialog.dismiss();
                    listener.onOptionsSelect(position, 0, 0, view);
                } else {
                    dialog.dismiss();
                    listener.onOptionsSelect(chosen1, position, 0, view);
                }
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        content.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // This stub hosts the list in a plain Dialog, so tests find it through ShadowDialog; by
        // default the library attaches its view to the activity's decor view instead.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        chosen1 = -1;
        adapter.notifyDataSetChanged();
    }

    public void show() {
        chosen1 = -1;
        adapter.notifyDataSetChanged();
        dialog.show();
    }

    private List<T> shownItems() {
        return chosen1 < 0 ? options1Items : options2Items.get(chosen1);
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            List<T> items = shownItems();
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return shownItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = (TextView) convertView;
            if (text == null) {
                text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextColor(textColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                text.setPadding(padding, padding, padding, padding);
            }
            Object item = getItem(position);
            text.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            return text;
        }
    }
}
