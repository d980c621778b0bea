/*
 * Binds each component's name into a row and makes the row a shortcut into the Components pager.
 * Row i calls the static Components.goTo with i + 1, since page 0 of that pager is this list
 * itself. goTo acts on the pager saved by the latest Components.onCreate, so the adapter works
 * only inside that screen.
 */
package com.telrirex.rovercontroller.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrirex.rovercontroller.Activities.Components;
import com.telrirex.rovercontroller.DataTypes.Component;
import com.telrirex.rovercontroller.R;

import java.util.List;

/**
 * Lists the components by name; tapping row i moves the pager to page i + 1, its own page.
 */
public class ComponentsAdapter extends RecyclerView.Adapter<ComponentsAdapter.ViewHolder> {
    private Context context;
    private List<Component> components;

    public ComponentsAdapter(Context context, List<Component> components) {
        this.context = context;
        this.components = components;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.component_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(components.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifted by one past the list page: tapping row 3 selects page 4, the page built
                // for component 3.
                Components.goTo(position + 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return components.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
