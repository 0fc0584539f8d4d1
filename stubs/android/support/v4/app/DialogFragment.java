// Stand-in for the Android support library's DialogFragment (served only as AARs, which Maven
// puts on no class path): the framework's DialogFragment plus requireActivity().
package android.support.v4.app;

import android.app.Activity;

/**
 * Unlike the support library's DialogFragment, this extends the framework one.
 */
public class DialogFragment extends android.app.DialogFragment {

    public final Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }
}
