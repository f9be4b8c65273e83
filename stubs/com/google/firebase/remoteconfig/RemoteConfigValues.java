// Part of the stand-in for Firebase Remote Config (no registry serves it): the settings the app
// reads, as .properties text. Kept in a Java file because the build copies only .java/.kt from
// stubs/; edit the values here.
package com.google.firebase.remoteconfig;

final class RemoteConfigValues {

    private RemoteConfigValues() {
    }

    static final String PROPERTIES = """
        # How many recently active users a random 1-vs-1 game picks from (the app uses at least 20).
        active_users_limit=100
        # Logins before the rating dialog (the app uses at least 4).
        num_logins_to_smart_rating=5
        # Shown in the profile's info panel text.
        drawings_availability=30
        # Size of the world ranking.
        num_top_players=300
        # Drawings between two interstitial ads (0 makes the app use 2).
        num_drawings_to_interstitial=3
        """;
}
