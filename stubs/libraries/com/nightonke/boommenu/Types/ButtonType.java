// Stand-in for the BoomMenu library's ButtonType, written for this app;
// it has only the constants the app uses.
package com.nightonke.boommenu.Types;

public enum ButtonType {
    CIRCLE
}
