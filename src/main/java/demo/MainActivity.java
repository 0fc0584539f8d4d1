/*
 * Stores the vibrator on the ad manager singleton before showing the dialog, so
 * Android233AdsManager.Vibrator works whichever button the player picks. The dialog goes through
 * the framework fragment manager under the tag "PrivacyDialog".
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;

import com.ads.Android233AdsManager;
import com.dialog.PrivacyDialog;

/**
 * Launcher: hands the device's vibrator to the ad manager and asks for consent. Refusing closes
 * the app; agreeing leaves the game running.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any vibrator set earlier; the singleton keeps the reference after this activity
        // finishes.
        Android233AdsManager.getInstance().vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        PrivacyDialog privacyDialog = new PrivacyDialog();
        privacyDialog.setOnDialogClickListener(new PrivacyDialog.OnDialogClickListener() {
            @Override
            public void onClickRefuse() {
                finish();
            }

            // Does nothing, so the dialog just closes and this activity stays.
            @Override
            public void onClickAgree() {
            }
        });
        privacyDialog.show(getFragmentManager(), "PrivacyDialog");
    }
}
