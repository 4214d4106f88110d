// Stand-in for the Google Places SDK (com.google.android.libraries.places:places), which Maven Central does not
// serve and whose servers can't be had here: one autocomplete session, told apart by its own id.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
    private final String id = UUID.randomUUID().toString();

    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }

    @Override
    public String toString() {
        return id;
    }
}
