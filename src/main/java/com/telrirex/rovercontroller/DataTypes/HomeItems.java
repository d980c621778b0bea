package com.telrirex.rovercontroller.DataTypes;

/**
 * One tile of the home screen: the screen it opens, its name and its image.
 */
public class HomeItems {
    private Class aClass;
    private String name;
    private int image;

    public HomeItems(Class aClass, String name, int image) {
        this.aClass = aClass;
        this.name = name;
        this.image = image;
    }

    public Class getaClass() {
        return aClass;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
