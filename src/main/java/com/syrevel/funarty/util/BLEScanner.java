/*
 * Runs a Bluetooth LE scan that starts one second after start is called, and calls the
 * application's stopNode on certain scan results or on failure. The callback records the time of
 * the first result. It counts each later result that arrives within one second of that time, and
 * once ten are counted, or Bluetooth is reported off, it calls stop and resets the counter.
 */
package com.syrevel.funarty.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import com.syrevel.funarty.FunartyApplication;

import java.util.Date;

public class BLEScanner {

    private int loopCounter = 0;
    private Date lastScanResult;
    private FunartyApplication funartyApplication;
    private BluetoothLeScanner mBluetoothLeScanner = null;

    public BLEScanner(FunartyApplication funartyApplication) {
        this.funartyApplication = funartyApplication;
    }

    public void start() {
        // Scanning starts one second later on the UI thread. There is nothing to scan with on
        // devices without Bluetooth (no adapter) or while Bluetooth is off (no LE scanner).
        Util.runOnUiThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                mBluetoothLeScanner = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeScanner() : null;
                if (mBluetoothLeScanner != null) {
                    mBluetoothLeScanner.startScan(mLeScanCallback);
                }
            }
        }, 1000L);
    }

    /**
     * Delegates to the application's stopNode rather than calling stopScan on the LE scanner.
     */
    private void stop() {
        funartyApplication.stopNode();
    }

    // Device scan callback.
    private ScanCallback mLeScanCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            super.onScanResult(callbackType, result);
            Log.d("BLEScanner", "Funarty on scan result " + callbackType);
            if (lastScanResult == null) {
                lastScanResult = new Date();
            } else {
                Date date = new Date();
                // Example: a result 400 ms after the first one increments loopCounter, while one
                // 1500 ms after does not, though Bluetooth being off still triggers stop.
                if ((date.getTime() - lastScanResult.getTime()) <= 1000) {
                    loopCounter++;
                }
                if (!Util.isBluetoothEnabled() || loopCounter >= 10) {
                    stop();
                    loopCounter = 0;
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            stop();
        }

    };
}
