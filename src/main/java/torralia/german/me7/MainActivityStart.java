/*
 * Builds the start screen: a grid of 27 topic tiles, each an ItemDatas holding a decoded drawable
 * and a label, handed to MyOwnGridViewAdapter for display. Tapping a tile starts BackActivity with
 * the tile's position as the lesson index, so the tile order is the lesson numbering. When a
 * connection exists at startup it adds a medium rectangle banner to cuadrado and starts a
 * 20-minute cycle of interstitial requests on mHandler, which onDestroy clears. The options menu's
 * star item opens this app's store page.
 */
package torralia.german.me7;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivityStart extends AppCompatActivity {


    /**
     * Replaced on each show_cuadrado or publicidad_no_funciona call.
     */
    AdView adView;
    /**
     * Replaced by a fresh instance on every showFullAd call.
     */
    InterstitialAd interstitialAd;
    GridView gridView;
    /**
     * Tile data in grid order; the entry at index i is sent to BackActivity as lesson i.
     */
    ArrayList<ItemDatas> MygridArrayBase = new ArrayList<ItemDatas>();
    Resources res;
    MyOwnGridViewAdapter customGridAdapter;
    Manage manage = new Manage();
    /**
     * Queue for the repeating interstitial runnable; emptied in onDestroy.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainstart);

        //---------------------------------------------MAIN GRID ----------------------------------------------------------
        res = getResources();
        // The order must match the topic lists in BackActivity's onCreate, where index 0 is
        // animals too; the 27 tiles map to indices 0 to 26. Each line decodes its drawable into a
        // bitmap before the grid is shown.
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.animals1),res.getString(R.string.animals)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.astrology1),res.getString(R.string.astrology)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.body1),res.getString(R.string.body)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.car1),res.getString(R.string.car)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.colors1),res.getString(R.string.colors)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.date1),res.getString(R.string.date)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.directions1),res.getString(R.string.directions)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.doctor1),res.getString(R.string.doctor)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.feelings1),res.getString(R.string.feelings)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.greetings1),res.getString(R.string.greetings)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.hotel1),res.getString(R.string.hotel)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.interview1),res.getString(R.string.interview)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.introductions1),res.getString(R.string.introductions)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.market1),res.getString(R.string.market)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.numbers1),res.getString(R.string.numbers)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.problems1),res.getString(R.string.problems)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.questions1),res.getString(R.string.questions)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.restaurant1),res.getString(R.string.restaurant)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.school1),res.getString(R.string.school)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.shopping1),res.getString(R.string.shopping)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.sports1),res.getString(R.string.sports)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.time1),res.getString(R.string.time)));
        // The label comes from R.string.transportation while BackActivity's audio prefix is
        // "transportations"; only the tile position links the two.
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.transportations1),res.getString(R.string.transportation)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.weather1),res.getString(R.string.weather)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.work1),res.getString(R.string.work)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.frequent1),res.getString(R.string.frequent)));
        MygridArrayBase.add(new ItemDatas(BitmapFactory.decodeResource(getResources(),R.drawable.nature1),res.getString(R.string.nature)));
        gridView=findViewById(R.id.gridView1);

        //---------------------------------------------get grid
        customGridAdapter = new MyOwnGridViewAdapter(this, R.layout.my_row_grids, MygridArrayBase);
        gridView.setAdapter(customGridAdapter);
        // position is the 0-based tile index: tapping the fifth tile (colors) opens BackActivity
        // with "4", which it parses back to an int.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // BackActivity reads the tile's position as the string extra LECCION_TIPO.
                startActivity(new Intent(MainActivityStart.this, BackActivity.class).putExtra("LECCION_TIPO", String.valueOf(position)));
            }
        });

        // Ads are set up only when a connection exists at startup; the banner is added at once,
        // while the first interstitial comes after one 20-minute delay.
        if (isNetworkAvailable(getApplicationContext())) {
            LinearLayout cuadrado = findViewById(R.id.cuadrado);
            cuadrado.setVisibility(View.VISIBLE);
            show_cuadrado();
            show_ad();
        }//end if

        //---------------------------------------------END GRID ----------------------------------------------------------


    }//---------------------------------------------void main
    //----------------------------------------------OPTIONS MENU + ACT !
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);

    }
    //----------------------get star and reviews on list
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens this package's store listing first through the market: URI, which a store app
        // handles; if no app can handle it, ActivityNotFoundException is thrown and the store web
        // page is opened instead.
        if(id ==R.id.star) {
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            return true;
        }
        // Items other than the star get the default handling.
        return super.onOptionsItemSelected(item);
    }


    //-----------------------check internet
    public static boolean isNetworkAvailable(Context context) {
        // Returns false for a null context or when there is no active network, and true only when
        // the active network reports connected.
        boolean connected = false;
        if(context!=null){
            ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isConnected();
        }
        return connected;
    }

    //-----------------------show ads now
    public void show_ad(){
        // The runnable schedules itself again, so a new interstitial is requested every 1,200,000
        // ms (20 minutes) until onDestroy removes it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Requests and shows one interstitial, then queues the next run.
                showFullAd();
                show_ad();
            }
        }, 1200000);// every 20 minutes
    }//------------------end ad


    /**
     * Creates a new interstitial with the unit ID "ca-app-pub-" + publisher + "/" + fullscreen
     * unit from Manage, loads it and shows it in onAdLoaded; if loading fails, nothing is shown.
     */
    public void showFullAd(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-" + manage.getIdPublisherAdmob() + "/" + manage.getAdIdFullscreenAdmob());
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }//---------------------end full ad


    // ---------------------------------cuadrado
    public void show_cuadrado() {
        // Adds a medium rectangle banner with the banner unit from Manage to the cuadrado
        // container; each call appends another AdView.
        adView= new AdView(this);
        adView.setAdUnitId("ca-app-pub-" + manage.getIdPublisherAdmob() + "/" + manage.getAdIdBannerAdmob());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        LinearLayout linearLayout = findViewById(R.id.cuadrado);
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        linearLayout.addView(adView);
    }//----------------------cuadrado
    /**
     * Same steps as show_cuadrado, appending another banner to cuadrado.
     */
    public void publicidad_no_funciona() {
        adView= new AdView(this);
        adView.setAdUnitId("ca-app-pub-" + manage.getIdPublisherAdmob() + "/" + manage.getAdIdBannerAdmob());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        LinearLayout linearLayout = findViewById(R.id.cuadrado);
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        linearLayout.addView(adView);
    }//----------------------cuadrado

    @Override
    protected void onDestroy() {
        // Passing null removes all pending runnables, ending the show_ad loop before the activity
        // goes away.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}//------------------------------------------end main class
