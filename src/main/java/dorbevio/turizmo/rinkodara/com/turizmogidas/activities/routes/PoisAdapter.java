/*
 * Binds a list of PoiModel2 to poi_card views, showing each name, prefixed by its 1-based place
 * when route display is on. setData and setRouteDisplay both rebind every card. getPoiByPos and
 * getPos translate between list positions and POI ids for the screen holding the list.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.activities.routes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.PoiModel2;
import dorbevio.turizmo.rinkodara.com.turizmogidas.R;
import dorbevio.turizmo.rinkodara.com.turizmogidas.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The POI cards of a map screen's sheet. On a route the cards are numbered in the route's order.
 */
public class PoisAdapter extends RecyclerView.Adapter<PoisAdapter.PoiHolder> {

    private final BaseActivity activity;
    private List<PoiModel2> data;
    private boolean routeDisplay;

    public PoisAdapter(BaseActivity activity, List<PoiModel2> data) {
        this.activity = activity;
        // A null list becomes empty here, so getItemCount returns 0 instead of failing.
        this.data = data != null ? data : new ArrayList<>();
    }

    public void setData(List<PoiModel2> data) {
        this.data = data;
        // Rebinds every card, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    public void setRouteDisplay(boolean routeDisplay) {
        this.routeDisplay = routeDisplay;
        // The number prefix is added at bind time, so every visible card must be rebound when the
        // mode toggles.
        notifyDataSetChanged();
    }

    public PoiModel2 getPoiByPos(int position) {
        return data.get(position);
    }

    /** The position of the POI with this id, or -1 when none is loaded. */
    public int getPos(int poiId) {
        // A linear scan by id; if ids repeat, the first match wins.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == poiId) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public PoiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PoiHolder(LayoutInflater.from(activity).inflate(R.layout.poi_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PoiHolder holder, int position) {
        String name = data.get(position).getName();
        // With route display on, position 0 reads "1. name", position 1 reads "2. name", and so
        // on.
        holder.name.setText(routeDisplay ? (position + 1) + ". " + name : name);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PoiHolder extends RecyclerView.ViewHolder {

        final TextView name;

        PoiHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.poiName);
        }
    }
}
