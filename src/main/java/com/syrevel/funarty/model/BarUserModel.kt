/*
 * Pairs a User with a BarChartModel from the barchart library.
 */
package com.syrevel.funarty.model

import me.ithebk.barchart.BarChartModel

class BarUserModel(val user: User, val barModel: BarChartModel)
