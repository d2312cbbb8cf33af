/*
 * Shows a three-column grid of promoted apps and opens an app's link when its item is tapped. The
 * list is built from a JSON string cached in PrefsSingleton together with a fetch timestamp.
 * refreshExitData chooses between cache and network; fetchExitData stores the server's answer and
 * calls refreshExitData again; showCachedApps parses the cache into AppItems and binds an
 * AppRecyclerAdapter. It uses the same preference keys and endpoint as BackActivity.
 */
package ralrevel.slowmotionvideomakerfast.appsdata;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.data.PrefsSingleton;
import app.promo.AppItem;
import app.promo.AppRecyclerAdapter;
import app.promo.RecyclerTouchListener;
import app.promo.common.net.JsonFetcher;

import ralrevel.slowmotionvideomakerfast.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Moreapps extends AppCompatActivity {
    /**
     * Whole hours since the last stored fetch, or 0 when the timestamp cannot be parsed.
     */
    public int hoursSinceExit;
    public PrefsSingleton prefs;
    public boolean exitFetched = false;
    public AppRecyclerAdapter appsAdapter;
    /**
     * Created in onCreate before refreshExitData runs. Tap positions index into it.
     */
    public ArrayList<AppItem> appList;
    public RecyclerView appsRecyclerView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @TargetApi(16)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.moreapps);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = PrefsSingleton.getInstance(this);
        appList = new ArrayList();
        appsRecyclerView = (RecyclerView) findViewById(R.id.grid_More_Apps);
        // Three columns per row.
        appsRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Runs after the list and the layout manager exist, because showCachedApps uses both.
        refreshExitData();
    }

    // The cached list is reused for six hours, or while offline; otherwise it is fetched again
    public final void refreshExitData() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDateandTime = sdf.format(calendar.getTime());
        String prevDateandTime = prefs.getString("time_of_get_app_EXIT");
        // Stays false inside the six-hour window, so the network is checked only when the cache is
        // stale or the clock has moved backwards. For example, eight hours old and online gives a
        // fetch; eight hours old and offline falls back to the cache.
        boolean isConnected = false;
        try {
            Date d1 = sdf.parse(currentDateandTime);
            Date d2 = sdf.parse(prevDateandTime);

            long diff = d1.getTime() - d2.getTime();

            // Integer division, so 90 minutes gives 1.
            hoursSinceExit = (int) (diff / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceExit = 0;
        }

        if ((hoursSinceExit < 0) || (hoursSinceExit >= 6)) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
        }

        if (isConnected) {
            fetchExitData();
        } else {
            showCachedApps();
        }
    }

    public final void showCachedApps() {
        final String exitJSON = prefs.getString("exit_json");
        // An empty cache starts a fetch only while no fetch has answered yet. After a failed fetch
        // nothing further is loaded.
        if (!TextUtils.isEmpty(exitJSON)) {
            try {
                JSONObject obj = new JSONObject(exitJSON);
                JSONArray dataArray = obj.getJSONArray("data");
                if (dataArray.length() > 0) {
                    // Cleared first, so a refresh after a fetch replaces the entries instead of
                    // appending to them.
                    appList.clear();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObj = dataArray.getJSONObject(i);
                        String applicationName = dataObj.getString("application_name");
                        String applicationLink = dataObj.getString("application_link");
                        String iconUrl = dataObj.getString("icon");

                        appList.add(new AppItem("http://moreapps.example/appadmin/images/" + iconUrl, applicationName, applicationLink));
                    }

                    // Built on whichever thread called this method; only setAdapter is moved to
                    // the UI thread.
                    appsAdapter = new AppRecyclerAdapter(this, appList,getApplicationContext());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appsRecyclerView.setAdapter(appsAdapter);
                        }
                    });

                } else {
                    // Only one fetch is made for an empty "data" array, because exitFetched
                    // becomes true once the server has answered.
                    if(!exitFetched) {
                        fetchExitData();
                    }
                }
            } catch (JSONException e) {
                // A malformed cache is only logged: the adapter is not replaced and no fetch
                // follows.
                e.printStackTrace();
            }
        } else if (!exitFetched) {
            fetchExitData();
        }

        // Tap positions map straight into appList. A long press does nothing.
        appsRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), appsRecyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Uri uri = Uri.parse(appList.get(position).link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Moreapps.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    public final void fetchExitData() {
        // Runs the request on a new thread. Its callbacks write the shared prefs and exitFetched.
        new Thread(new Runnable() {
            public void run() {
                String baseUrl = JsonFetcher.getBaseUrl();
                JsonFetcher.request("", "main_exit_21/299", false, new JsonFetcher.FetchCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        exitFetched = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + statusCode);

                        // Uses the same keys and time pattern as BackActivity, so the next
                        // refreshExitData computes 0 hours and shows the new cache.
                        prefs.putString("exit_json", response);
                        String currentDateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
                        prefs.putString("time_of_get_app_EXIT", currentDateTime);
                        refreshExitData();
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        // The cached list, if any, is shown instead; no second fetch is made.
                        exitFetched = true;
                        showCachedApps();
                    }
                });
            }
        }).start();
    }
}
