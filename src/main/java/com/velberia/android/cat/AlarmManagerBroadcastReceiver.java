/*
 * Supplies the app-specific parts that AlarmManagerBroadcastReceiverBase uses for the OTP widget:
 * the widget provider class, ten digit drawables, six digit view ids, a key store and the OTP
 * configuration. The configuration comes from KeyQuery.getConfig(), the same source AccountSafe
 * uses to load its key.
 */
package com.velberia.android.cat;

import com.prirelix.android.token.AlarmManagerBroadcastReceiverBase;
import com.prirelix.android.token.KeyStore;
import com.prirelix.android.token.OtpConfig;

public class AlarmManagerBroadcastReceiver extends AlarmManagerBroadcastReceiverBase{
    @Override
    protected final Class<?> getWidgetClass() {
      return OtpWidgetProvider.class;
    }

    @Override
    protected final int[] getDigitResources() {
      // Ten drawables in order otp_00 to otp_09, so position i in the array holds the image for
      // digit i.
      return new int[] {
          R.drawable.otp_00, R.drawable.otp_01, R.drawable.otp_02, R.drawable.otp_03, R.drawable.otp_04,
          R.drawable.otp_05, R.drawable.otp_06, R.drawable.otp_07, R.drawable.otp_08, R.drawable.otp_09,
      };
    }

    @Override
    protected final int[] getDigitViewIds() {
        // Six view ids, token_widget_num_0 to token_widget_num_5 in order, one for each digit
        // position the widget shows.
        return new int[] { R.id.token_widget_num_0, R.id.token_widget_num_1,
                R.id.token_widget_num_2, R.id.token_widget_num_3,
                R.id.token_widget_num_4, R.id.token_widget_num_5 };
    }

    @Override
    protected final KeyStore getKeyStore() {
      // context is inherited from the base receiver. A new KeyStoreListener is created on every
      // call.
      return new KeyStoreListener(context);
    }

    @Override
    protected final OtpConfig getOtpConfig() {
      return KeyQuery.getConfig();
    }
}
