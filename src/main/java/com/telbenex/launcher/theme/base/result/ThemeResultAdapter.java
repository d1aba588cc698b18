/*
 * Lays out three-item rows in a RecyclerView, followed by a single footer row whose text shows the
 * loading state. Callers set the rows with setItems and switch the footer between loading, no more
 * data and error. Binding keeps a count of how many items have been shown, and reset clears it.
 * Clicking a cell reports the item's position and opens its store page.
 */
package com.telbenex.launcher.theme.base.result;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.base.util.AppUtils;
import com.telbenex.launcher.theme.base.R;
import com.telbenex.launcher.theme.base.report.StatsReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the themes in rows of three, then one footer row: loading, no more data or load error.
 */
public class ThemeResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cell view ids from left to right; index i matches the i-th item of a row.
     */
    private static final int[] CELLS = {R.id.theme_result_item_first,
            R.id.theme_result_item_second, R.id.theme_result_item_third};
    /**
     * Item rows use view type 0.
     */
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private List<ItemRow> rows = new ArrayList<>();
    /**
     * Holds a string resource id rather than text, and starts as loading.
     */
    private int footerText = R.string.theme_result_loading;
    /**
     * The highest one-based item index bound so far.
     */
    private int shownCount;

    public ThemeResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * A row of up to three themes; only first is fixed, while second and third can be filled in
     * later and may be null.
     */
    public static class ItemRow {
        private final ThemeItem first;
        private ThemeItem second;
        private ThemeItem third;

        public ItemRow(ThemeItem first, ThemeItem second, ThemeItem third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }

        public ThemeItem getFirst() {
            return first;
        }

        public ThemeItem getSecond() {
            return second;
        }

        public ThemeItem getThird() {
            return third;
        }

        public void setSecond(ThemeItem second) {
            this.second = second;
        }

        public void setThird(ThemeItem third) {
            this.third = third;
        }
    }

    /**
     * Does not notify the RecyclerView, so the caller must notify for the change to show.
     */
    public void setItems(List<ItemRow> rows) {
        this.rows = rows;
    }

    /**
     * Clears only the footer text and the counter; the rows and the view are left alone and no
     * change is notified.
     */
    public void reset() {
        footerText = R.string.theme_result_loading;
        shownCount = 0;
    }

    public void showNoMoreData() {
        footerText = R.string.theme_result_no_more;
        // The footer always sits at index rows.size(), so only that row is rebound.
        notifyItemChanged(rows.size());
    }

    public void showLoadMoreError() {
        footerText = R.string.theme_result_load_error;
        notifyItemChanged(rows.size());
    }

    public int getShownCount() {
        return shownCount;
    }

    @Override
    public int getItemCount() {
        // One more than the row count for the footer, so an empty list still shows it.
        return rows.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == rows.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_FOOTER ? new TextView(context)
                : LayoutInflater.from(context).inflate(R.layout.theme_result_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is the footer's position, which getItemViewType also maps to TYPE_FOOTER.
        if (position == rows.size()) {
            ((TextView) holder.itemView).setText(footerText);
            return;
        }
        ItemRow row = rows.get(position);
        ThemeItem[] items = {row.getFirst(), row.getSecond(), row.getThird()};
        for (int i = 0; i < CELLS.length; i++) {
            final ThemeItem item = items[i];
            TextView cell = (TextView) holder.itemView.findViewById(CELLS[i]);
            // INVISIBLE rather than GONE keeps the cells of a short last row in their grid places.
            cell.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
            if (item == null) {
                continue;
            }
            // The count assumes every earlier row is full: binding the third cell of row 4 gives
            // 4*3+2+1 = 15. Math.max keeps the count from falling when the user scrolls back up.
            shownCount = Math.max(shownCount, position * 3 + i + 1);
            cell.setText(item.getName());
            // The listener is set on every bind because cells are recycled between rows.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatsReporter.report(false, ThemeStats.TABLE, "click", "1",
                            "position", "" + item.getPosition());
                    AppUtils.openStorePage(context, item.getPackageName());
                }
            });
        }
    }
}
