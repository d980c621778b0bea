/*
 * Shows the phone's paired Bluetooth devices in a scrolling list under an animated shimmer title.
 * onCreate inflates the layout first, because both setup steps look up views in it. It then starts
 * the shimmer and fills the list. The devices are read once from the default adapter's bonded set
 * and handed to the adapter as a fixed list, so pairings made while the screen is open appear only
 * after it is recreated.
 */
package com.telrirex.rovercontroller.Activities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.telrirex.rovercontroller.Adapters.DevicesAdapter;
import com.telrirex.rovercontroller.DataTypes.Devices;
import com.telrirex.rovercontroller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DevicesList extends AppCompatActivity {
    ShimmerTextView shimmerTextView;
    Shimmer shimmer;

    RecyclerView mRecycler;
    DevicesAdapter devicesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_list);

        setupShimmer();
        showBluetoothDevices();

    }

    /**
     * The animation starts on the title text and is then tuned: up to 1000 repeats of 5000 ms
     * each, a 100 ms start delay, and a left-to-right sweep.
     */
    private void setupShimmer() {
        shimmer = new Shimmer();
        shimmerTextView = (ShimmerTextView) findViewById(R.id.shimmer_tv);
        shimmer.start(shimmerTextView);
        shimmer.setRepeatCount(1000)
                .setDuration(5000)
                .setStartDelay(100)
                .setDirection(Shimmer.ANIMATION_DIRECTION_LTR);
    }

    private void showBluetoothDevices() {
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DevicesList.this);
        mRecycler.setLayoutManager(layoutManager);
        // Items sit in one vertical column, and the fixed-size flag tells RecyclerView that
        // adapter changes do not alter its own size.
        mRecycler.setHasFixedSize(true);
        devicesAdapter = new DevicesAdapter(this, getDevices());
        mRecycler.setAdapter(devicesAdapter);
    }

    // Lists the paired devices, or a single placeholder entry when none are paired
    private List<Devices> getDevices() {
        List<Devices> list = new ArrayList<>();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice bt : pairedDevices)
                list.add(new Devices(bt.getName(), bt.getAddress()));
        }else{
            Toast.makeText(this, "No Paired Devices", Toast.LENGTH_SHORT).show();
            // The placeholder row has an empty address, so the adapter always gets at least one
            // row to show.
            list.add(new Devices("No Devices, Pair with the rover before proceeding", ""));
        }
        return list;
    }
}
