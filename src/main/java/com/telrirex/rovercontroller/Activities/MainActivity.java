/*
 * Home screen with a flowing left drawer menu, an auto-scrolling image slideshow and four tiles
 * that open the app's other screens. onCreate sets up the toolbar and drawer and checks Bluetooth.
 * It then collects the tile layouts; setupViews must run before setupSlideShow and setupLayouts,
 * because both use the pager and the list it fills. setupLayouts pairs each tile, by index, with
 * the matching entry from getData. Tile clicks need a live BluetoothService connection, except for
 * the first tile, and the fourth tile goes through a dialog whose link is passed to Controller
 * under the URL key.
 */
package com.telrirex.rovercontroller.Activities;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.mxn.soul.flowingdrawer_core.FlowingView;
import com.mxn.soul.flowingdrawer_core.LeftDrawerLayout;
import com.telrirex.rovercontroller.Adapters.ImagePagerAdapter;
import com.telrirex.rovercontroller.BluetoothService;
import com.telrirex.rovercontroller.DataTypes.HomeItems;
import com.telrirex.rovercontroller.Fragments.NavBarFragment;
import com.telrirex.rovercontroller.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Key of the intent extra that carries the link typed into the controller dialog.
     */
    public static String URL = "url";
    Toolbar toolbar;
    /**
     * This field is static so that closeDrawer can reach it; it holds the layout of the most
     * recently created instance and stays null until setupNavBar first runs.
     */
    private static LeftDrawerLayout mLeftDrawerLayout;

    AutoScrollViewPager viewPager;
    /**
     * Tile layouts in screen order; the tile at each index must match the HomeItems at the same
     * index in getData.
     */
    List<RelativeLayout> list = new ArrayList<>();
    RelativeLayout item1, item2, item3, item4;

    BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setupToolbar();
        setupNavBar();
        checkBluetooth();
        setupViews();
        setupSlideShow();
        setupLayouts();
        setupIndicator();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeftDrawerLayout.toggle();
            }
        });
    }

    private void setupNavBar() {
        mLeftDrawerLayout = (LeftDrawerLayout) findViewById(R.id.drawer_layout);
        FragmentManager fm = getSupportFragmentManager();
        NavBarFragment mMenuFragment = (NavBarFragment) fm.findFragmentById(R.id.id_container_menu);
        FlowingView mFlowingView = (FlowingView) findViewById(R.id.sv);
        // The fragment manager may already hold the menu fragment, for instance after the activity
        // is recreated from saved state, so a new one is added only when none is found.
        if (mMenuFragment == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            mMenuFragment = new NavBarFragment();
            transaction.add(R.id.id_container_menu, mMenuFragment).commit();
        }
        mLeftDrawerLayout.setFluidView(mFlowingView);
        mLeftDrawerLayout.setMenuFragment(mMenuFragment);
    }

    // Returns false when the device has no Bluetooth; asks to enable it when it is off
    private boolean checkBluetooth() {
        boolean result;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            result = false;
        } else {
            result = true;
            if (!mBluetoothAdapter.isEnabled()) {
                Toast.makeText(this, "Bluetooth not enabled! Please enable", Toast.LENGTH_LONG).show();
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 1 tags the enable-Bluetooth request; the method does not wait for
                // the user's answer, so setup continues while Bluetooth may still be off.
                startActivityForResult(enableBTIntent, 1);
            }
        }
        return result;
    }

    private void setupViews() {
        viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        item1 = (RelativeLayout) findViewById(R.id.item1);
        list.add(item1);
        item2 = (RelativeLayout) findViewById(R.id.item2);
        list.add(item2);
        item3 = (RelativeLayout) findViewById(R.id.item3);
        list.add(item3);
        item4 = (RelativeLayout) findViewById(R.id.item4);
        list.add(item4);

    }

    private void setupSlideShow() {
        // The adapter loops endlessly over the six slides, and auto-scroll advances to the next
        // one every 8000 ms.
        viewPager.setAdapter(new ImagePagerAdapter(this, getSlides()).setInfiniteLoop(true));
        viewPager.setInterval(8000);
        viewPager.startAutoScroll();
        // Start in the middle of the infinite loop, aligned to the first slide
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(getSlides()));
        // Stretches each page transition to six times the default scroll duration.
        viewPager.setScrollDurationFactor(6);
    }

    private void setupIndicator() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Only the first item (Devices) is usable without a rover connection
    private void setupLayouts() {
        // getData() builds a new list on every call and is called twice per tile here; the loop
        // relies on it having at least as many entries as list, and both have four.
        for (int i = 0; i < list.size(); i++) {
            TextView txtName = (TextView) list.get(i).findViewById(R.id.text);
            ImageView img = (ImageView) list.get(i).findViewById(R.id.image);
            txtName.setText(getData().get(i).getName());
            img.setImageDrawable(getResources().getDrawable(getData().get(i).getImage()));
            // Copies the loop index into a final local so the anonymous listener can capture it.
            final int finalI = i;
            list.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BluetoothService.isConnected())
                        startActivity(finalI);
                    else if (finalI == 0) {
                        startActivity(finalI);
                    } else {
                        Toast.makeText(MainActivity.this, "Connect to Rover First", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void startActivity(int position) {
        switch (position) {
            // Index 3 goes through the link dialog instead of starting Controller directly, so
            // Controller opened from this screen always gets the URL extra; every other index
            // starts the class stored at that position in getData.
            case 3:
                startController();
                break;
            default:
                startActivity(new Intent(MainActivity.this, getData().get(position).getaClass()));
        }
    }

    // Asks for the stream link before opening the controller
    private void startController() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because the dialog becomes its container through setView.
        View alertLayout = inflater.inflate(R.layout.link, null, false);
        final EditText link = (EditText) alertLayout.findViewById(R.id.link);
        Button submit = (Button) alertLayout.findViewById(R.id.submit);
        Button cancel = (Button) alertLayout.findViewById(R.id.cancel);

        // Cancelable, so the back key also dismisses the dialog, as the cancel button does.
        final AlertDialog linkDialogue = new AlertDialog.Builder(this)
                .setView(alertLayout)
                .setCancelable(true)
                .create();
        linkDialogue.show();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is trimmed, so a link of only spaces counts as empty; an empty link
                // just closes the dialog without opening Controller.
                String url = link.getText().toString().trim();
                try {
                    if (!url.isEmpty()) {
                        startActivity(new Intent(MainActivity.this, Controller.class).putExtra(URL, url));
                    }
                    linkDialogue.dismiss();
                } catch (NullPointerException e) {
                    Toast.makeText(MainActivity.this, "Can't leave url empty", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkDialogue.dismiss();
            }
        });
    }


    /**
     * These entries fix both the tile order and the activity each tile opens: Devices, I/O
     * Interface, Test, Controller.
     */
    private List<HomeItems> getData() {
        List<HomeItems> temp = new ArrayList<>();
        temp.add(new HomeItems(DevicesList.class, "Devices", R.drawable.bluetooth));
        temp.add(new HomeItems(IOInterface.class, "I/O Interface", R.drawable.io));
        temp.add(new HomeItems(Test.class, "Test", R.drawable.test));
        temp.add(new HomeItems(Controller.class, "Controller", R.drawable.controller));
        return temp;
    }

    /**
     * Drawable ids for the slideshow; their count of six also sets the alignment step used in
     * setupSlideShow.
     */
    public List<Integer> getSlides() {
        List<Integer> slides = new ArrayList<>();
        slides.add(R.drawable.zee1);
        slides.add(R.drawable.zee2);
        slides.add(R.drawable.zee3);
        slides.add(R.drawable.zee4);
        slides.add(R.drawable.zee5);
        slides.add(R.drawable.zee6);
        return slides;
    }

    @Override
    public void onBackPressed() {
        // While the drawer layout reports isShown, back closes the drawer instead of leaving the
        // screen.
        if (mLeftDrawerLayout.isShown()) {
            mLeftDrawerLayout.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Lets other classes close the drawer without holding a reference to this activity; it acts on
     * the last instance's layout and needs setupNavBar to have run.
     */
    public static void closeDrawer() {
        mLeftDrawerLayout.closeDrawer();
    }


}
