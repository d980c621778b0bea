// Stand-in for the BoomMenu library's PlaceType, written for this app;
// it has only the constants the app uses.
package com.nightonke.boommenu.Types;

public enum PlaceType {
    CIRCLE_8_1
}
