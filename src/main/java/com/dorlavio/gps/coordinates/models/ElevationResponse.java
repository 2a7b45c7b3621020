package com.dorlavio.gps.coordinates.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the Google Elevation API, filled by Gson:
 * {"results":[{"elevation":1608.6,"location":{...},"resolution":4.77}],"status":"OK"}.
 * Only the fields the app reads are mapped.
 */
public class ElevationResponse {

    // Empty rather than null when the reply has no "results" member.
    private List<Result> results = new ArrayList<>();
    private String status;

    public List<Result> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public static class Result {

        /**
         * Metres above sea level.
         */
        private double elevation;

        public double getElevation() {
            return elevation;
        }
    }
}
