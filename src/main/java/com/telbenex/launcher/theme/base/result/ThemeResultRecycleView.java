/*
 * Extends RecyclerView to tell a LoadMoreListener when the last adapter item is visible during a
 * scroll and when the first drag begins. setManager and setMineAdapter should both run before
 * scrolling, since onScrolled uses both fields.
 */
package com.telbenex.launcher.theme.base.result;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ThemeResultRecycleView extends RecyclerView{

    public interface LoadMoreListener{
        public void onReachEnd();
        public void onScrollStarted();
    }

    /**
     * Becomes true after the first drag, so onScrollStarted fires once per view.
     */
    private boolean scrollStarted = false;
    private LinearLayoutManager manager;
    private ThemeResultAdapter adapter;
    private LoadMoreListener loadMoreListener;

    public ThemeResultRecycleView(Context context) {
        super(context);
    }

    public ThemeResultRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeResultRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Last visible index plus one equals the count when the final row is on screen, as with
        // index 4 of 5 rows; this fires on each scroll event there.
        if (manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                && loadMoreListener != null) {
            loadMoreListener.onReachEnd();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a user drag counts; settling or programmatic scrolling does not report a start.
        if (state == SCROLL_STATE_DRAGGING
                && !scrollStarted) {
            if (loadMoreListener != null) {
                loadMoreListener.onScrollStarted();
            }
            scrollStarted = true;
        }
    }

    public void setLoadMoreListener(LoadMoreListener mLoadMoreListener){
        loadMoreListener = mLoadMoreListener;
    }

    public void setManager(LinearLayoutManager manager){
        this.manager = manager;
        setLayoutManager(manager);
    }

    public void setMineAdapter(ThemeResultAdapter adapter){
        this.adapter = adapter;
        setAdapter(adapter);
    }
}
