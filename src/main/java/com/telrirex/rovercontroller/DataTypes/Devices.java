package com.telrirex.rovercontroller.DataTypes;

/**
 * A paired Bluetooth device as the devices list shows it. An empty address marks the placeholder
 * entry.
 */
public class Devices {
    private String name;
    private String address;

    public Devices(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
