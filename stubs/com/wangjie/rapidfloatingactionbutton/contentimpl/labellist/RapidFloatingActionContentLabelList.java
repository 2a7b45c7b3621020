// Stand-in for the RapidFloatingActionButton library's content: a vertical list of label and icon rows.
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class RapidFloatingActionContentLabelList extends LinearLayout {

    public interface OnRapidFloatingActionContentLabelListListener<T> {
        void onRFACItemLabelClick(int position, RFACLabelItem<T> item);

        void onRFACItemIconClick(int position, RFACLabelItem<T> item);
    }

    private OnRapidFloatingActionContentLabelListListener listener;

    public RapidFloatingActionContentLabelList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnRapidFloatingActionContentLabelListListener(OnRapidFloatingActionContentLabelListListener listener) {
        this.listener = listener;
    }

    /** One row per item, in list order: the label, then the icon tinted with its normal and pressed colours. */
    @SuppressWarnings("unchecked")
    public void setItems(List<RFACLabelItem> items) {
        // setItems returns nothing here, while the library's returns the list so that calls can
        // chain.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final RFACLabelItem item = items.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            TextView label = new TextView(getContext());
            label.setText(item.getLabel());
            label.setTextColor(item.getLabelColor());
            label.setOnClickListener(v -> listener.onRFACItemLabelClick(position, item));
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.getResId());
            // The colours tint the icon image itself; the library instead paints them as the round
            // background behind the icon.
            icon.setImageTintList(new ColorStateList(
                    new int[][] {{android.R.attr.state_pressed}, {}},
                    new int[] {item.getIconPressedColor(), item.getIconNormalColor()}));
            icon.setOnClickListener(v -> listener.onRFACItemIconClick(position, item));
            row.addView(label);
            row.addView(icon);
            addView(row);
        }
    }
}
