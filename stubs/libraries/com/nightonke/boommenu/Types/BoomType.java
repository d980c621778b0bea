// Stand-in for the BoomMenu library's BoomType, written for this app;
// it has only the constants the app uses.
package com.nightonke.boommenu.Types;

public enum BoomType {
    LINE
}
