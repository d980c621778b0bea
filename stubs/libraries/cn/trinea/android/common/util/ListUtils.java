// Stand-in for the trinea android-common library's ListUtils, written for this app;
// it has only the members the app calls.
package cn.trinea.android.common.util;

import java.util.List;

public class ListUtils {
    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }
}
