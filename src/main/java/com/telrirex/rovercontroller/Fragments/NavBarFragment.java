/*
 * Inflates the drawer menu and wires its components entry. A tap starts the Components screen and
 * then shuts the drawer through MainActivity's static closeDrawer, so the drawer is already closed
 * when the user comes back.
 */
package com.telrirex.rovercontroller.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mxn.soul.flowingdrawer_core.MenuFragment;
import com.telrirex.rovercontroller.Activities.Components;
import com.telrirex.rovercontroller.Activities.MainActivity;
import com.telrirex.rovercontroller.R;

/**
 * The drawer's menu. Its entry opens the Components screen and closes the drawer.
 */
public class NavBarFragment extends MenuFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_bar, container, false);
        view.findViewById(R.id.components).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Components.class));
                // Called after startActivity; the home tests expect the drawer hidden once the
                // entry is tapped.
                MainActivity.closeDrawer();
            }
        });
        return view;
    }
}
