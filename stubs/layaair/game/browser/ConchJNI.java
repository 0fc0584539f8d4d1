// Stand-in for the LayaAir engine's JavaScript bridge (the game engine, not rebuilt): logs each
// script it is given, so what the game would be told can be read.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {

    /**
     * Only logs, whereas the engine runs the script.
     */
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
