/*
 * A RecyclerView scroll listener. Each time scrolling goes idle, it asks the LinearLayoutManager
 * for the first fully visible item and passes that position to the callback.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.activities.routes;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the position a snapping list settles on, each time a scroll comes to rest on a whole
 * item.
 */
public class OnSnapListener extends RecyclerView.OnScrollListener {

    public interface OnSnapPositionListener {
        void onSnapPosition(int position);
    }

    private final LinearLayoutManager layoutManager;
    private final OnSnapPositionListener listener;

    public OnSnapListener(LinearLayoutManager layoutManager, OnSnapPositionListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // If no item is wholly on screen, for example when resting between two cards, this is
            // NO_POSITION and the callback is skipped.
            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onSnapPosition(position);
            }
        }
    }
}
