/*
 * Builds WorkManager constraints that let work run only while a network connection exists.
 */
package com.syrevel.funarty.util

import androidx.work.Constraints
import androidx.work.NetworkType

fun uploadWorkerConstraints(): Constraints =
    Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
