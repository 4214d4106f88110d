// Stand-in for the Google Places SDK (com.google.android.libraries.places:places), which Maven Central does not
// serve and whose servers can't be had here: the client a search goes through. Its Places service is the stub
// backend, reached through the app's host setting (the system properties youfix.api.host and youfix.api.protocol),
// whose GET /maps/api/place/autocomplete/json suggests the addresses it holds; without that setting no place is found.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import org.json.JSONArray;
import org.json.JSONObject;

public class PlacesClient {
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String host = System.getProperty("youfix.api.host");
        if (host == null) {
            return Tasks.forResult(new FindAutocompletePredictionsResponse(Collections.emptyList()));
        }
        String url = System.getProperty("youfix.api.protocol", "https") + "://" + host + "/maps/api/place/autocomplete/json?input="
                + URLEncoder.encode(request.getQuery(), StandardCharsets.UTF_8) + "&components=country:" + request.getCountry();
        // The SDK asks its service off the main thread; the task completes with the predictions.
        return Tasks.call(ForkJoinPool.commonPool(), () -> {
            String body;
            try (InputStream in = new URL(url).openStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONArray found = new JSONObject(body).optJSONArray("predictions");
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (int i = 0; found != null && i < found.length(); i++) {
                JSONObject p = found.getJSONObject(i);
                JSONObject text = p.getJSONObject("structured_formatting");
                predictions.add(new AutocompletePrediction(p.getString("place_id"), text.optString("main_text"), text.optString("secondary_text")));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }
}
