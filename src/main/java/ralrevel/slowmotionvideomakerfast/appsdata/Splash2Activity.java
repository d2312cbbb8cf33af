/*
 * Runs the main start screen. It has two image buttons that open the video and album screens once
 * storage permissions are granted, a grid of promoted apps built from a cached JSON list, a native
 * ad and a full-screen interstitial. onCreate sets a one-time "gm" flag, starts the interstitial
 * load, wires the buttons and calls loadSplashContent. loadSplashContent either refetches the list
 * through fetchSplashData or renders the stored copy through showCachedApps. A successful fetch
 * saves the JSON and a timestamp in the shared PrefsSingleton and loops back into
 * loadSplashContent. Each successful button tap starts the next screen and then tries
 * showInterstitialAd, and a dismissed interstitial triggers a fresh load.
 */
package ralrevel.slowmotionvideomakerfast.appsdata;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import d.d.b.a.e.a.b10;
import d.d.b.a.e.a.b60;
import d.d.b.a.e.a.j00;
import d.d.b.a.e.a.l10;
import d.d.b.a.e.a.q80;
import d.d.b.a.e.a.t00;
import d.d.b.a.e.a.wd0;
import d.d.b.a.e.a.x00;

import app.promo.AppItem;
import app.promo.AppListAdapter;
import app.promo.common.NativeAdListener;
import app.promo.SplashAdListener;
import app.data.PrefsSingleton;
import app.promo.common.net.GmCheckTask;
import app.promo.common.net.JsonFetcher;

import ralrevel.slowmotionvideomakerfast.R;
import ralrevel.slowmotionvideomakerfast.app_data.activity.MyVideoActivity;
import ralrevel.slowmotionvideomakerfast.app_data.activity.MyAlbumActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the two start buttons and InterstitialAdListener so that the
 * activity itself receives the interstitial callbacks registered by withAdListener(this) in
 * loadInterstitialAd.
 */
public class Splash2Activity extends AppCompatActivity implements View.OnClickListener, InterstitialAdListener {
    public InterstitialAd interstitialAd;
    public SharedPreferences prefs;
    /**
     * Mirrors the "gm" preference: empty before the first run, "0" until the check task has been
     * started, then "1".
     */
    public String gmState;
    public static final int zeroValue = 0;
    public SharedPreferences.Editor prefsEditor;
    public UnifiedNativeAd nativeAd;
    public GridView appGrid;
    public ArrayList<AppItem> appItems = new ArrayList<>();
    /**
     * Set true by both fetch callbacks, so after a fetch attempt has finished showCachedApps no
     * longer starts another fetch when the stored list is empty or missing.
     */
    public boolean splashLoaded = false;
    public PrefsSingleton dataStore;
    /**
     * Whole hours between now and the stored "time_of_get_app_splash" stamp, as computed in
     * loadSplashContent; 0 when either time fails to parse.
     */
    public int hoursSinceFetch = 0;
    public LinearLayout bannerLayout;

    static {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash2);

        String app_name = getResources().getString(R.string.app_name);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        gmState = prefs.getString("gm", "");

        // Writing "0" when the key is absent means the network branch below only has to compare
        // against "0".
        if (gmState.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            // commit writes synchronously, so the re-read on the next line already sees "0".
            editor.commit();
            gmState = prefs.getString("gm", "");
        }

        // Runs the app name task once, on the first start with a network connection
        if (isNetworkConnected()) {
            try {
                // The flag is written only after execute returns, so if creating or starting the
                // task throws, the catch skips the write and the task is tried again on the next
                // start.
                if (gmState.equals("0")) {
                    new GmCheckTask(getApplicationContext()).execute(new String[]{app_name});
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {
            }
        }


        // Starting the load here gives the interstitial time to arrive before a button is tapped;
        // showInterstitialAd does nothing while it is not loaded.
        loadInterstitialAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Display display2 = getWindowManager().getDefaultDisplay();
        display2.getWidth();
        display2.getHeight();

        SharedPreferences sharedPreferences = getSharedPreferences(
                "ralrevel.slowmotionvideomakerfast", 0);
        getBaseContext()
                .getResources()
                .getConfiguration();

        // dataStore has to be set before loadSplashContent runs, because that method reads the
        // cached timestamp and JSON from it.
        dataStore = PrefsSingleton.getInstance(this);
        bannerLayout = findViewById(R.id.banner_layout);
        // appGrid also has to exist before loadSplashContent, since showCachedApps sets its
        // adapter and click listener.
        appGrid = findViewById(R.id.gvMoreApps);
        ImageView one = (ImageView) findViewById(R.id.llstart1);
        ImageView two = (ImageView) findViewById(R.id.mycreation);
        one.setOnClickListener(this);
        two.setOnClickListener(this);


        loadSplashContent();
        bannerLayout.setVisibility(View.GONE);

        // Build the native ad loader and request an ad
        String nativeAdUnitId = getString(R.string.admob_native_advance);
        d.d.b.a.a.n.a.e(this, "context cannot be null");
        t00 clientFactory = b10.c();
        wd0 adapterCreator = new wd0();
        l10 loaderBuilder = t00.a(this, false, new x00(clientFactory, this, nativeAdUnitId, adapterCreator));
        NativeAdListener nativeAdListener = new NativeAdListener(this);
        // Each registration on the loader builder has its own try, so a RemoteException in one
        // only logs a message and the later steps still run.
        try {
            loaderBuilder.T2(new q80(nativeAdListener));
        } catch (RemoteException e) {
            d.d.b.a.a.n.a.G0("Failed to add google native ad listener", e);
        }
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        // A default VideoOptions build applies the library's default video settings to native ads
        // that contain video.
        optionsBuilder.setVideoOptions(new VideoOptions.Builder().build());
        NativeAdOptions nativeAdOptions = optionsBuilder.build();
        try {
            loaderBuilder.o1(new b60(nativeAdOptions));
        } catch (RemoteException e) {
            d.d.b.a.a.n.a.G0("Failed to specify native ad options", e);
        }
        SplashAdListener adListener = new SplashAdListener(this);
        try {
            loaderBuilder.r0(new j00(adListener));
        } catch (RemoteException e) {
            d.d.b.a.a.n.a.G0("Failed to set AdListener.", e);
        }
        AdLoader adLoader;
        // If building the loader throws, adLoader stays null and no native ad request is sent.
        try {
            adLoader = new AdLoader(this, loaderBuilder.R0());
        } catch (RemoteException e) {
            d.d.b.a.a.n.a.D0("Failed to build AdLoader.", e);
            adLoader = null;
        }
        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }


    }


    /**
     * Chooses between a network refetch and the stored list, based on how old the stored stamp is.
     */
    public void loadSplashContent() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf =
                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Formatting now and parsing it back with the same pattern truncates both times to whole
        // seconds in the same local format, so the two parsed values subtract consistently.
        String getTimeFromSharedPref = sdf.format(now.getTime());
        String timeStamp = this.dataStore.getString("time_of_get_app_splash");

        try {
            // The millisecond difference is divided by 3,600,000 and truncated. For example, a
            // stamp of 10:15:00 and a current time of 16:14:59 on the same day give 21,599 s,
            // which is 5 hours, so the cache is shown; one second later gives 6 hours and a
            // refetch. If either parse throws, the result is 0, which selects the cached path.
            this.hoursSinceFetch =
                    (int) ((sdf.parse(getTimeFromSharedPref).getTime() - sdf.parse(timeStamp).getTime()) / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            this.hoursSinceFetch = 0;
        }

        // The cached list is used for 6 hours after a fetch, or whenever there is no network
        if ((this.hoursSinceFetch < 0 || this.hoursSinceFetch >= 6) && this.isNetworkConnected()) {
            this.fetchSplashData();
        } else {
            this.showCachedApps();
        }

    }

    /**
     * Returns true while a connection is still being set up as well as once it is up, and false
     * when there is no active network.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Expects the stored JSON to be an object with a "data" array whose items each carry
     * application_name, application_link and icon. The icon is appended to a fixed image base
     * path. A missing key throws a JSONException that ends the parse before the adapter is set. An
     * empty array or an empty stored string leads to one fetch, but only while splashLoaded is
     * false.
     */
    public final void showCachedApps() {
        final String splashJson = this.dataStore.getString("splash1_json");
        if (!TextUtils.isEmpty(splashJson)) {
            try {
                JSONObject jsonObjectApps = new JSONObject(splashJson);
                JSONArray jsonArrayApps = jsonObjectApps.getJSONArray("data");
                if (jsonArrayApps.length() > 0) {
                    // Clearing first stops entries from doubling when the method runs again after
                    // a fetch.
                    this.appItems.clear();

                    for (int i = 0; i < jsonArrayApps.length(); ++i) {
                        JSONObject item = jsonArrayApps.getJSONObject(i);
                        String appName = item.getString("application_name");
                        String appLink = item.getString("application_link");
                        String appIcon = item.getString("icon");
                        this.appItems.add(new AppItem("http://promo-host.example/appadmin/images/" + appIcon, appName, appLink));
                    }

                    AppListAdapter adapter = new AppListAdapter(Splash2Activity.this, this.appItems);
                    // This method is also reached from fetchSplashData's callbacks, so posting
                    // setAdapter through runOnUiThread keeps the view change on the UI thread
                    // whichever thread calls in.
                    this.runOnUiThread(new Runnable() {
                        public void run() {
                            Splash2Activity.this.appGrid.setAdapter(adapter);
                        }
                    });
                } else if (!this.splashLoaded) {
                    this.fetchSplashData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!this.splashLoaded) {
            this.fetchSplashData();
        }

        // The listener is set on every call, even when nothing was loaded. The click position
        // indexes appItems, which is the same list the adapter was built from. The link opens
        // through ACTION_VIEW, and a toast appears if no installed app can handle it.
        this.appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long d) {
                Uri uri = Uri.parse(Splash2Activity.this.appItems.get(pos).link);
                Intent webBasedPage = new Intent("android.intent.action.VIEW", uri);

                try {
                    Splash2Activity.this.startActivity(webBasedPage);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Splash2Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Fetches on a new thread. On success it stores the response and the current time, then runs
     * loadSplashContent again, which then sees 0 hours and shows the stored copy. On failure
     * the stored copy, if any, is shown.
     */
    public final void fetchSplashData() {
        (new Thread(new Runnable() {
            public void run() {
                // The network call runs on this new thread rather than on the UI thread that
                // called fetchSplashData.
                JsonFetcher.request("", "main_splash_21/299", false, new JsonFetcher.FetchCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        Splash2Activity.this.splashLoaded = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + statusCode);
                        // The response is stored whatever its content; an unparsable body later
                        // lands in the JSONException catch in showCachedApps.
                        Splash2Activity.this.dataStore.putString("splash1_json", response);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // The stamp uses the same pattern that loadSplashContent parses, so the
                        // loop-back call computes 0 hours and skips a second fetch.
                        Splash2Activity.this.dataStore.putString("time_of_get_app_splash", sdf.format(Calendar.getInstance().getTime()));
                        Splash2Activity.this.loadSplashContent();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorResponse) {
                        // The cached list, if any, is shown instead; no second fetch is made.
                        Splash2Activity.this.splashLoaded = true;
                        Splash2Activity.this.showCachedApps();
                    }
                });
            }
        })).start();
    }

    /**
     * Below API 23 there are no runtime permissions, so the screen opens at once. From API 23 on,
     * openWithPermissions decides, with "2" meaning the video screen and "3" the album screen.
     */
    @Override
    public void onClick(View v) {
        int buildVersion = Build.VERSION.SDK_INT;


        switch (v.getId()) {

            case R.id.llstart1:
                if (buildVersion < 23) {
                    this.startActivity(new Intent(this, MyVideoActivity.class));
                    this.showInterstitialAd();
                    return;
                }
                openWithPermissions("2");

                break;
            case R.id.mycreation:
                if (buildVersion < 23) {
                    this.startActivity(new Intent(this, MyAlbumActivity.class));
                    this.showInterstitialAd();
                    return;
                }
                openWithPermissions("3");
                break;


        }
    }

    /**
     * Handles two request codes. For code 4, a first grant result of 0 (PERMISSION_GRANTED) shares
     * the banner drawable by inserting it into the media store and opening a chooser. Otherwise,
     * if read access is still missing, the read permission is requested again under code 1. Code
     * 2000 is the storage request that the dialog below issues.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4) {
            if (grantResults[0] == 0) {
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("image/*");
                share.putExtra("android.intent.extra.TEXT",
                        "Slow Motion Video Maker" + " Created By :"
                                + "https://play.google.com/store/apps/details?id=ralrevel.slowmotionvideomakerfast");
                share.putExtra("android.intent.extra.STREAM",
                        Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                                BitmapFactory.decodeResource(getResources(), R.drawable.banner), null, null)));
                startActivity(Intent.createChooser(share, "Share Image using"));
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else if (requestCode == 2000) {
            HashMap<String, Integer> permissionResults = new HashMap<>();
            // Both entries are pre-filled with 0 (granted), so a permission absent from this
            // particular result is not counted as denied.
            permissionResults.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
            permissionResults.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
            // An empty result array, which the platform delivers when a request is interrupted,
            // skips all handling.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    permissionResults.put(permissions[i], grantResults[i]);
                }
                if (permissionResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0
                        || permissionResults.get(Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                    // Rationale is true after a plain denial and false once the user has chosen
                    // not to be asked again. In that second case only the toast pointing to
                    // settings remains.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK and Cancel share one listener, but only the positive button
                                // acts; Cancel just closes the dialog.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    int writeState = ContextCompat.checkSelfPermission(Splash2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    int readState = ContextCompat.checkSelfPermission(Splash2Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                                    ArrayList<String> missing = new ArrayList<>();
                                    if (writeState != 0) {
                                        missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    }
                                    if (readState != 0) {
                                        missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                    }
                                    if (!missing.isEmpty()) {
                                        // Only the permissions still missing are requested, under
                                        // the same code 2000, so their result comes back into this
                                        // branch.
                                        ActivityCompat.requestPermissions(Splash2Activity.this, missing.toArray(new String[missing.size()]), 2000);
                                    }
                                }
                            }
                        };
                        new AlertDialog.Builder(this).setMessage("Permission required for this app")
                                .setPositiveButton("OK", dialogListener)
                                .setNegativeButton("Cancel", dialogListener)
                                .create()
                                .show();
                        return;
                    }
                    Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        this.dataStore.getString("exit_json");

        // NEW_TASK together with CLEAR_TASK starts BackActivity as the root of a fresh task and
        // removes the existing task's activities, including this one.
        Intent it = new Intent(Splash2Activity.this, BackActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);
        finish();
    }

    @Override
    public void onDestroy() {
        // Both ad objects are released here before the activity goes away; super is called last.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * Uses Dexter to check both storage permissions, requesting whichever are not yet granted. The
     * target screen opens only when every permission is granted. A denial, or the value "4", leads
     * to no action.
     */
    public void openWithPermissions(final String whatToDo) {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            if (whatToDo.equals("2")) {
                                startActivity(new Intent(Splash2Activity.this, MyVideoActivity.class));
                                showInterstitialAd();
                            }else if (whatToDo.equals("3")) {
                                startActivity(new Intent(Splash2Activity.this, MyAlbumActivity.class));
                                showInterstitialAd();
                            }else if (whatToDo.equals("4")) {
                            }


                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing without explaining makes the system permission dialog appear
                        // again straight away.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }



    /**
     * The previous instance is destroyed first, so only one interstitial object is live. The VIDEO
     * cache flag prefetches video assets with the ad. This method runs from onCreate and again
     * from onInterstitialDismissed, so each shown ad is replaced by a new load.
     */
    public void loadInterstitialAd() {
        // Instantiate an InterstitialAd object.

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));

        // Set listeners for the Interstitial Ad
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd
                .buildLoadAdConfig()
                .withAdListener(this)
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .build();

        interstitialAd.loadAd(loadAdConfig);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial ad dismissed callback
        loadInterstitialAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
    }


    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }

    /**
     * Shows the ad only when it is loaded and not invalidated; otherwise the call does nothing and
     * does not start a new load.
     */
    public void showInterstitialAd() {

        // Show the ad
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd != null && !interstitialAd.isAdInvalidated()) {
                interstitialAd.show();
            }
        }
    }




}
