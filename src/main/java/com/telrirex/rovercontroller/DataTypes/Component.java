package com.telrirex.rovercontroller.DataTypes;

/**
 * One of the rover's components: its name and two resource ids (image and description).
 */
public class Component {
    private String name;
    private int image;
    private int description;

    public Component(String name, int image, int description) {
        this.name = name;
        this.image = image;
        this.description = description;
    }

    public String getName() {
        return name;
    }
}
