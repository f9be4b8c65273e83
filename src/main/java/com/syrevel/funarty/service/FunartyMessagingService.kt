/*
 * Subclasses Firebase's messaging service without overriding anything, so all base behavior
 * applies.
 */
package com.syrevel.funarty.service

import com.google.firebase.messaging.FirebaseMessagingService

public class FunartyMessagingService: FirebaseMessagingService() {

}
