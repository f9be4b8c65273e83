package com.syrevel.funarty.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.BaseActivity;
import com.syrevel.funarty.util.Util;

/**
 * Tells that Wi-Fi is off, so the other devices cannot be reached. It offers the Wi-Fi settings
 * and closes by itself when the user comes back with Wi-Fi on; the host hears the dismissal
 * through the listener set with setDialogOnDismissListener.
 */
public class ConnectionWarningDialogFragment extends FunartyDialogFragment {

    public ConnectionWarningDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_connection_warning, container, false);

        view.findViewById(R.id.connection_warning_settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On return from the settings, onResume checks the connection again.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        view.findViewById(R.id.connection_warning_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a connection also reaches the host's dismiss listener.
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, the first showing included, so the dialog closes at once when a
        // connection is available; only when hosted by a BaseActivity.
        if (getActivity() instanceof BaseActivity && Util.hasAnyConnectionAvailable((BaseActivity) getActivity())) {
            dismiss();
        }
    }
}
