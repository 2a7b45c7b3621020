/*
 * Checks that saved places come back in the order they were saved, and that a delete removes the
 * rows whose stored latitude and longitude text parses to the given numbers. Rows whose text
 * differs but parses equal are removed too. A row whose text cannot be parsed stays, and so does a
 * row where only one number matches.
 */
package com.dorlavio.gps.coordinates.map;

import static org.junit.Assert.assertEquals;

import com.dorlavio.gps.coordinates.TestScreens;
import com.dorlavio.gps.coordinates.models.MyPlaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The saved places store: saving order, and delete by the numbers the stored text parses to. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void placesKeepSavedOrderAndDeleteMatchesParsedNumbersOnly() {
        DatabaseHandler db = new DatabaseHandler(TestScreens.app());
        db.insertMyPlace("51.5007", "-0.1246", "a");
        db.insertMyPlace("not a number", "-0.1246", "b");
        // "51.50070" and "-0.12460" parse to the same numbers as the first row, so this row is
        // deleted as well.
        db.insertMyPlace("51.50070", "-0.12460", "c");
        db.insertMyPlace("51.5007", "-0.1247", "d");

        db.deleteMyPlace(51.5007, -0.1246);
        StringBuilder left = new StringBuilder();
        for (MyPlaces place : db.getMyPlaces()) left.append(place.getAddress()).append(place.getLat()).append(' ');
        // Rows a and c are gone, b survives with its unparsable latitude, and d survives because
        // its longitude is -0.1247.
        assertEquals("bnot a number d51.5007 ", left.toString());
    }
}
