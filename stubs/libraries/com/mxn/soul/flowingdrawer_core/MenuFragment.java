// Stand-in for the FlowingDrawer library's MenuFragment, written for this app;
// an empty base class for the app's menu fragment.
package com.mxn.soul.flowingdrawer_core;

import android.support.v4.app.Fragment;

public class MenuFragment extends Fragment {
}
