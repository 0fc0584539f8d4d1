/*
 * Holds one Handler bound to the main looper, which is created when the class is first loaded and
 * shared by all callers.
 */
package demo;

import android.os.Handler;
import android.os.Looper;

/**
 * The game's JavaScript calls arrive on the engine's thread; work that touches the UI or the ad
 * SDK is posted to m_Handler to run on the main thread.
 */
public class JSBridge {
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
}
