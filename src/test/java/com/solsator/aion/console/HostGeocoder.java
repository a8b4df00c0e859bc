/*
 * Under Robolectric, this class replaces Geocoder's name lookup in tests: each call reads the
 * properties resource and turns a matching value into one Address.
 */
package com.solsator.aion.console;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * The host's geocoding service, which Robolectric does not give: it finds an address in
 * geocoder.properties ("address, city, state, zip" = "latitude,longitude") and answers at once.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        Properties places = new Properties();
        // A missing resource gives a null stream, and Properties.load then throws
        // NullPointerException.
        try (InputStream in = HostGeocoder.class.getResourceAsStream("/geocoder.properties")) {
            places.load(in);
        }
        List<Address> found = new ArrayList<>();
        String place = places.getProperty(locationName);
        // An unknown name, or a maxResults of zero or less, returns an empty list. A match returns
        // one Address, however large maxResults is.
        if (place != null && maxResults > 0) {
            Address address = new Address(Locale.US);
            // The value "40.7,-74.0" splits into latitude 40.7 and longitude -74.0. A value with
            // no comma throws ArrayIndexOutOfBoundsException.
            address.setLatitude(Double.parseDouble(place.split(",")[0]));
            address.setLongitude(Double.parseDouble(place.split(",")[1]));
            found.add(address);
        }
        return found;
    }
}
