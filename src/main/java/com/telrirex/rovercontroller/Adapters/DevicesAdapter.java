/*
 * Shows each paired device as a row of name and address, and turns a tap into a
 * BluetoothService.connect call whose outcome is reported in a toast. The bound device is kept in
 * a final local, so the click listener acts on the device that row was bound to. Because the link
 * in BluetoothService is static and shared, a later tap on another row replaces the earlier
 * connection.
 */
package com.telrirex.rovercontroller.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telrirex.rovercontroller.BluetoothService;
import com.telrirex.rovercontroller.DataTypes.Devices;
import com.telrirex.rovercontroller.R;

import java.util.List;

/**
 * Lists the paired devices with name and address; tapping one connects to it.
 */
public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.ViewHolder> {
    private Context context;
    private List<Devices> devices;

    public DevicesAdapter(Context context, List<Devices> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.devices_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Devices device = devices.get(position);
        holder.name.setText(device.getName());
        holder.address.setText(device.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder entry has an empty address and connects nothing.
                if (device.getAddress().isEmpty())
                    return;
                // Called on the UI thread at tap time. connect returns true at once when the same
                // address is already linked, so a second tap on a connected row toasts success
                // again without reconnecting.
                if (BluetoothService.connect(context, device.getAddress()))
                    Toast.makeText(context, "Connected to " + device.getName(), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(context, "Could not connect to " + device.getName(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, address;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            address = (TextView) itemView.findViewById(R.id.address);
        }
    }
}
