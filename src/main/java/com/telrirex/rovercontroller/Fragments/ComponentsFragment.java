/*
 * Shows one page of a paged component browser: page 0 is a scrolling list of every entry in
 * ComponentList, and page n shows the name of entry n-1 with a button that leads back to page 0.
 * The page number travels in the fragment arguments, is read in onCreateView to pick the layout,
 * and is checked again in onViewCreated to wire up that layout.
 */
package com.telrirex.rovercontroller.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrirex.rovercontroller.Activities.Components;
import com.telrirex.rovercontroller.Adapters.ComponentsAdapter;
import com.telrirex.rovercontroller.Lists.ComponentList;
import com.telrirex.rovercontroller.R;

import net.i2p.android.ext.floatingactionbutton.FloatingActionButton;

public class ComponentsFragment extends Fragment {
    /**
     * Page number read from the arguments; 0 means the list page.
     */
    int position;
    RecyclerView recyclerView;
    /**
     * Root view inflated in onCreateView; all later view lookups search inside it.
     */
    View view;
    FloatingActionButton fabButton;
    private static final String POSITION = "position";

    /**
     * Stores the page in the arguments Bundle, so it is kept when the system recreates the
     * fragment.
     */
    public static ComponentsFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        ComponentsFragment fragment = new ComponentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getArgs();
        if (position == 0) {
            view = inflater.inflate(R.layout.component_fragment_list, container, false);
        } else {
            view = inflater.inflate(R.layout.component_fragment, container, false);

        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (position == 0)
            setupList();
        else {
            getViews();
            setupViews();
        }
    }

    private void setupList() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The list's own size does not change with its contents, letting RecyclerView skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new ComponentsAdapter(getContext(), ComponentList.COMPONENTS));
    }

    private void getArgs() {
        position = getArguments().getInt(POSITION, 0);
    }

    private void getViews() {
        fabButton = (FloatingActionButton) view.findViewById(R.id.fab1);
    }

    private void setupViews() {
        TextView text = (TextView) view.findViewById(R.id.position);
        // Page 0 is the list, so page position shows component position - 1.
        text.setText(ComponentList.COMPONENTS.get(position - 1).getName());
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 is the list page's position, so the button returns to the list.
                Components.goTo(0);
            }
        });
    }
}
