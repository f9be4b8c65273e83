// Stand-in for com.google.firebase.firestore.IgnoreExtraProperties (no registry serves Firestore):
// stored keys with no matching property are ignored when reading, which the in-memory Firestore
// always does.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
