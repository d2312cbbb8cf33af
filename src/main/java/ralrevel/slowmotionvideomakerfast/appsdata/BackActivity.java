/*
 * Runs an exit screen. On creation it applies a saved status-bar colour, preloads an interstitial
 * ad, wires a Yes button that closes the task and a No button that restarts at the splash screen,
 * and fills a grid of promoted apps. The grid comes from a JSON string cached in PrefsSingleton
 * together with a fetch timestamp. refreshExitData chooses between that cache and the network;
 * fetchExitData stores the server's answer and calls refreshExitData again; showCachedApps parses
 * the cache and binds the grid. Pressing back opens a non-cancelable rate-us dialog that, when
 * online, loads a native ad in place of its image.
 */
package ralrevel.slowmotionvideomakerfast.appsdata;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import d.d.b.a.e.a.b10;
import d.d.b.a.e.a.b60;
import d.d.b.a.e.a.j00;
import d.d.b.a.e.a.l10;
import d.d.b.a.e.a.q80;
import d.d.b.a.e.a.t00;
import d.d.b.a.e.a.wd0;
import d.d.b.a.e.a.x00;

import app.data.PrefsSingleton;
import app.promo.AppInstallAdapter;
import app.promo.AppItem;
import app.promo.BackInterstitialListener;
import app.promo.MarketClickListener;
import app.promo.NativeAdListener;
import app.promo.SplashNavigateListener;
import app.promo.ThankYouClickListener;
import app.promo.common.net.JsonFetcher;
import moreapps.lib.core.NativeAdLoadedListener;

import ralrevel.slowmotionvideomakerfast.R;
import ralrevel.slowmotionvideomakerfast.appsdata.View.ExpandableGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity {
    /**
     * Read in onCreate as a "#"-prefixed hex string and handed to Color.parseColor. With the
     * default, an opaque colour such as 0xFFFF0000 becomes "#ffff0000", an eight-digit ARGB form
     * that parseColor accepts.
     */
    public static String statusBarColor;
    /**
     * Static, so each onCreate replaces the instance that other classes see through this field.
     */
    public static InterstitialAd interstitialAd;
    public UnifiedNativeAd nativeAd;
    public TextView noButton;
    public FrameLayout adPlaceholder;
    public ExpandableGridView moreAppsGrid;
    public ImageView rateUsImage;
    public TextView yesButton;
    /**
     * Whole hours between now and the last stored fetch time, or 0 when that time is missing or
     * cannot be parsed.
     */
    public int hoursSinceExit;
    public PrefsSingleton prefs;
    /**
     * Written from the fetch callbacks and never reset, so showCachedApps can tell that the server
     * has already answered.
     */
    public boolean exitFetched = false;
    /**
     * Backing list for the grid, kept as a field because item clicks index into it by position.
     */
    public ArrayList<AppItem> appList = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so a back press only builds and shows this dialog.
        // Leaving the screen is left to the dialog's button listeners.
        final Dialog dialog = new Dialog(this, R.style.BackDialogStyle);
        // The no-title feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_us_dialog);
        // Back presses and outside taps do not close the dialog.
        dialog.setCancelable(false);
        LinearLayout nativeAdContainer =(LinearLayout) dialog.findViewById(R.id.native_ad_container);
        // Kept in fields rather than locals, where code holding this activity can reach them.
        this.adPlaceholder = (FrameLayout) dialog.findViewById(R.id.fl_adplaceholder);
        this.rateUsImage = (ImageView) dialog.findViewById(R.id.rateusbak);
        // When online, the rate-us image is hidden so the native ad can take its
        // place. When offline, no ad is requested and the image stays visible.
        if (isNetworkAvailable()) {
            this.rateUsImage.setVisibility(View.GONE);
            // Requests the native ad shown inside the exit dialog
            String adUnitId = getString(R.string.admob_native_advance);
            d.d.b.a.a.n.a.e(this, "context cannot be null");
            t00 adClient = b10.c();
            wd0 adapterCreator = new wd0();
            l10 adLoaderBuilder = t00.a(this, false, new x00(adClient, this, adUnitId, adapterCreator));
            NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(this);
            // Each configuration step catches and logs its own RemoteException, so a failed step
            // is skipped and the later steps still run.
            try {
                adLoaderBuilder.T2(new q80(nativeAdLoadedListener));
            } catch (RemoteException e) {
                d.d.b.a.a.n.a.G0("Failed to add google native ad listener", e);
            }
            // Default video options are wrapped in native ad options and attached to the builder.
            VideoOptions videoOptions = new VideoOptions.Builder().build();
            NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
            optionsBuilder.setVideoOptions(videoOptions);
            NativeAdOptions nativeAdOptions = optionsBuilder.build();
            try {
                adLoaderBuilder.o1(new b60(nativeAdOptions));
            } catch (RemoteException e) {
                d.d.b.a.a.n.a.G0("Failed to specify native ad options", e);
            }
            NativeAdListener nativeAdListener = new NativeAdListener(this);
            try {
                adLoaderBuilder.r0(new j00(nativeAdListener));
            } catch (RemoteException e) {
                d.d.b.a.a.n.a.G0("Failed to set AdListener.", e);
            }
            AdLoader adLoader;
            try {
                adLoader = new AdLoader(this, adLoaderBuilder.R0());
            } catch (RemoteException e) {
                d.d.b.a.a.n.a.D0("Failed to build AdLoader.", e);
                // On failure the loader stays null and no request is made. The rate-us image is
                // already hidden by then, so the dialog shows neither an ad nor the image.
                adLoader = null;
            }
            // The request starts only after the listener, options and ad listener are attached to
            // the builder, and only if the loader was built.
            if (adLoader != null) {
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } else {
            this.rateUsImage.setVisibility(View.VISIBLE);
        }
        ((Button) dialog.findViewById(R.id.btn_rate)).setOnClickListener(new MarketClickListener(this, dialog));
        ((Button) dialog.findViewById(R.id.btn_exit)).setOnClickListener(new ThankYouClickListener(this, dialog));
        ((Button) dialog.findViewById(R.id.btn_home)).setOnClickListener(new SplashNavigateListener(this, dialog));
        dialog.show();
    }

    @Override
    @TargetApi(16)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = PrefsSingleton.getInstance(this);
        // This local shadows the prefs field for the rest of onCreate. The plain SharedPreferences
        // file only supplies the colour; refreshExitData reads the PrefsSingleton field.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        statusBarColor = prefs.getString("Color", "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.DEFAULT_COLOR)));
        // setStatusBarColor exists only from API 21, so older devices keep their default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(statusBarColor));
        }
        // Loaded right away so it can be ready by the time it is shown. Its events go to
        // BackInterstitialListener, which is given this activity.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new BackInterstitialListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        this.yesButton = (TextView) findViewById(R.id.btn_yes);
        this.noButton = (TextView) findViewById(R.id.btn_no);
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BackActivity.this.finish();
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity.
                BackActivity.this.finishAffinity();
            }
        });
        this.noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(BackActivity.this, Splash2Activity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task before the splash
                // starts, so back from the splash cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                BackActivity.this.startActivity(intent);
            }
        });
        moreAppsGrid = (ExpandableGridView) findViewById(R.id.grid_More_Apps);
        // Must come after the grid lookup, because showCachedApps sets an adapter and a click
        // listener on moreAppsGrid.
        refreshExitData();
    }

    public boolean isNetworkAvailable() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null active network
        // counts as offline, and a connection still being set up counts as online.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // The cached list is reused for six hours, or while offline; otherwise it is fetched again
    public final void refreshExitData() {
        Calendar calendar = Calendar.getInstance();
        // fetchExitData writes its timestamp with this same pattern; if the two patterns differ,
        // parsing fails and hoursSinceExit falls back to 0.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDateandTime = sdf.format(calendar.getTime());
        // Empty on first run. Parsing then throws, hoursSinceExit becomes 0, and the cache path is
        // taken, which fetches because the cache is empty.
        String prevDateandTime = prefs.getString("time_of_get_app_EXIT");

        try {
            Date d1 = sdf.parse(currentDateandTime);
            Date d2 = sdf.parse(prevDateandTime);

            long diff = d1.getTime() - d2.getTime();

            // Integer division truncates. A timestamp seven hours old gives 25,200,000 ms, which
            // is 7, so a fetch runs when online. 5 h 59 min gives 5 and stays on the cache. A
            // clock moved backwards gives a negative value, which also fetches when online.
            hoursSinceExit = (int) (diff / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceExit = 0;
        }

        if ((hoursSinceExit >= 0 && hoursSinceExit < 6) || !isNetworkAvailable()) {
            showCachedApps();
        } else {
            fetchExitData();
        }
    }

    public final void showCachedApps() {
        final String exitJSON = prefs.getString("exit_json");
        if (!TextUtils.isEmpty(exitJSON)) {
            try {
                // A JSONException, such as a missing "data" key or a missing field, skips the rest
                // of the method up to the catch below. The grid then keeps its previous adapter
                // and no fetch follows.
                JSONObject obj = new JSONObject(exitJSON);
                JSONArray dataArray = obj.getJSONArray("data");
                // An empty "data" array triggers only one fetch per activity instance, because
                // exitFetched is set once the server has answered.
                if (dataArray.length() > 0) {
                    // Cleared first, so a second call after a fetch replaces the entries instead
                    // of appending to them.
                    appList.clear();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObj = dataArray.getJSONObject(i);
                        String applicationName = dataObj.getString("application_name");
                        String applicationLink = dataObj.getString("application_link");
                        String iconUrl = dataObj.getString("icon");

                        // The "icon" value is treated as a file name and joined to a fixed image
                        // base path.
                        appList.add(new AppItem("http://moreapps.example/appadmin/images/" + iconUrl, applicationName, applicationLink));
                    }


                    final AppInstallAdapter adapter = new AppInstallAdapter(BackActivity.this, appList);

                    // showCachedApps is also called from the fetch callbacks, which may not run on
                    // the UI thread, so only setAdapter is posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moreAppsGrid.setAdapter(adapter);
                        }
                    });

                } else {
                    if (!exitFetched) {
                        fetchExitData();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!exitFetched) {
            fetchExitData();
        }

        // Set again on every call, which replaces the earlier listener. The clicked position
        // indexes appList directly.
        moreAppsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Uri uri = Uri.parse(appList.get(position).link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Shown when no installed app can handle the item's link.
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    public final void fetchExitData() {
        // The request starts from a new background thread, and its callbacks update exitFetched
        // and the cached prefs.
        new Thread(new Runnable() {
            public void run() {
                String baseUrl = JsonFetcher.getBaseUrl();
                JsonFetcher.request("", "main_exit_21/299", false, new JsonFetcher.FetchCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        exitFetched = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + statusCode);

                        // Stores the raw body and the current time in the pattern that
                        // refreshExitData parses. The refreshExitData call that follows then
                        // computes 0 hours and shows the new cache.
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
