package com.dorlavio.gps.coordinates.retrofit;

import com.dorlavio.gps.coordinates.models.ElevationResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Google Elevation API request, relative to the base URL of APIClient.
 */
public interface APIInterface {

    /**
     * locations is "lat,lng" with a dot as decimal separator; key is the API key.
     */
    @GET("elevation/json")
    Call<ElevationResponse> getElevation(@Query("locations") String locations, @Query("key") String key);
}
