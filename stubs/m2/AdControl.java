// Stand-in for the ad service's AdControl: binds no ad and shows nothing.
package m2;

import android.app.Activity;
import android.view.ViewGroup;

public class AdControl {

    /**
     * 在container中展示广告：此处不展示任何内容
     */
    public void C(ViewGroup container, Activity activity) {
    }

    /**
     * 释放广告：没有可释放的
     */
    public void release() {
    }
}
