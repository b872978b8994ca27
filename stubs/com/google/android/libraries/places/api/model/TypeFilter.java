// Stand-in for Places' TypeFilter: the kinds of place autocomplete may offer.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    REGIONS
}
