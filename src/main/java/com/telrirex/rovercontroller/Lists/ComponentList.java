/*
 * Holds the fixed catalogue of rover parts as a shared static list, filled once when the class
 * loads.
 */
package com.telrirex.rovercontroller.Lists;

import com.telrirex.rovercontroller.DataTypes.Component;

import java.util.ArrayList;
import java.util.List;

public class ComponentList {
    /**
     * Public and mutable; list order defines the indices, so Arduino Uno is index 0 and LDR Switch
     * Circuit is index 10.
     */
    public static List<Component> COMPONENTS = new ArrayList<>();

    /**
     * Appends to the end, so each call grows the list by one.
     */
    public static void addComponent(Component item) {
        COMPONENTS.add(item);
    }

    static {
        addComponent(new Component("Arduino Uno", 0, 0));
        addComponent(new Component("Bluetooth Module HC-05", 0, 0));
        addComponent(new Component("LCD 16x2 Alphanumeric Display", 0, 0));
        addComponent(new Component("DHT11 Temperature and Humidity Sensor Module", 0, 0));
        addComponent(new Component("H-Bridge Motor Driver", 0, 0));
        addComponent(new Component("Motor", 0, 0));
        addComponent(new Component("GSM Module SMA900A", 0, 0));
        addComponent(new Component("MQ-4 Methane Sensor", 0, 0));
        addComponent(new Component("MQ-7 Carbon monoxide Sensor", 0, 0));
        addComponent(new Component("HC-SR04 UltraSonic Sensor", 0, 0));
        addComponent(new Component("LDR Switch Circuit", 0, 0));
    }
}
