/*
 * Shows one vocabulary topic as a series of phrase pairs (a native text and a foreign text), each
 * with a raw audio clip. onCreate fills three parallel topic lists, picks one by the LECCION_TIPO
 * extra, loads that topic's two string arrays and wires the Next, Previous and Play buttons. Next
 * and Previous move position_now through the arrays with wrap-around, rebuild archivo_mp3 from the
 * topic's audio prefix and position_now + 1, and play it; Play replays the current archivo_mp3.
 * Each playback first goes through stopPlaying so only one MediaPlayer is held, and onDestroy
 * releases it and clears the repeating interstitial requests started in show_ad.
 */
package torralia.german.me7;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class BackActivity  extends AppCompatActivity {

    /**
     * Index of the phrase pair on screen; starts at 0 and the button handlers keep it within 0 to
     * text_native.length - 1 by wrapping around.
     */
    int position_now = 0;
    int tipo_leccion = 0; // 0  = animals
    /**
     * Holds at most one live player; stopPlaying stops, releases and nulls it before a new one is
     * created, so clips do not overlap.
     */
    MediaPlayer media_player_mp3;
    /**
     * native_arrays, foreign_arrays and audio_names are parallel lists filled in the same order in
     * onCreate, so one index selects a topic's native array, foreign array and audio name prefix
     * together.
     */
    ArrayList<Integer> native_arrays = new ArrayList<Integer>();
    ArrayList<Integer> foreign_arrays = new ArrayList<Integer>();
    ArrayList<String> audio_names = new ArrayList<String>();
    ImageView btnGoNext,btnGoPrev,btnGoPlay;
    /**
     * Raw resource name of the current pair's clip: the topic prefix followed by position_now + 1,
     * e.g. "animals1" for the first pair of topic 0.
     */
    String archivo_mp3;
    TextView textNative,textForeign;
    /**
     * Both arrays are indexed with the same position_now, so text_foreign needs at least as many
     * entries as text_native, whose length alone sets the wrap-around point.
     */
    String [] text_native,text_foreign;
    Resources res;
    /**
     * Replaced by a new instance on every viewFullAdmob call.
     */
    InterstitialAd interstitialAd;
    AdView adView;
    Manage manage = new Manage();
    String dates1,dates2;
    /**
     * Carries the delayed, self-rescheduling ad runnable; onDestroy removes everything still
     * queued on it.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playactivity);

        // Shows the up arrow, whose taps arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        dates1="___init___APP";
        dates2="mode_play=1";

        // Ads are set up only if a connection exists when the activity is created; otherwise
        // neither the banner nor the interstitial timer is started.
        if (isNetworkAvailable(getApplicationContext())) {
            LinearLayout cuadrado = findViewById(R.id.cuadrado);
            cuadrado.setVisibility(View.VISIBLE);
            viewCuadradoAdmob();
            show_ad();
        }//end if




        //----------------------------------------------------animals
        audio_names.add("animals");
        // The order of these 27 groups must match the tile order in MainActivityStart's grid,
        // because the tapped tile's position is used as the index into all three lists.
        native_arrays.add(R.array.animals_native);
        foreign_arrays.add(R.array.animals_foreign);
        //----------------------------------------------------astrology
        audio_names.add("astrology");
        native_arrays.add(R.array.astrology_native);
        foreign_arrays.add(R.array.astrology_foreign);
        //----------------------------------------------------body
        audio_names.add("body");
        native_arrays.add(R.array.body_native);
        foreign_arrays.add(R.array.body_foreign);
        //----------------------------------------------------car
        audio_names.add("car");
        native_arrays.add(R.array.car_native);
        foreign_arrays.add(R.array.car_foreign);
        //----------------------------------------------------colors
        audio_names.add("colors");
        native_arrays.add(R.array.colors_native);
        foreign_arrays.add(R.array.colors_foreign);
        //----------------------------------------------------date
        audio_names.add("date");
        native_arrays.add(R.array.date_native);
        foreign_arrays.add(R.array.date_foreign);
        //----------------------------------------------------directions
        audio_names.add("directions");
        native_arrays.add(R.array.directions_native);
        foreign_arrays.add(R.array.directions_foreign);
        //----------------------------------------------------doctor
        audio_names.add("doctor");
        native_arrays.add(R.array.doctor_native);
        foreign_arrays.add(R.array.doctor_foreign);
        //----------------------------------------------------feelings
        audio_names.add("feelings");
        native_arrays.add(R.array.feelings_native);
        foreign_arrays.add(R.array.feelings_foreign);
        //----------------------------------------------------greetings
        audio_names.add("greetings");
        native_arrays.add(R.array.greetings_native);
        foreign_arrays.add(R.array.greetings_foreign);
        //----------------------------------------------------hotel
        audio_names.add("hotel");
        native_arrays.add(R.array.hotel_native);
        foreign_arrays.add(R.array.hotel_foreign);
        //----------------------------------------------------interview
        audio_names.add("interview");
        native_arrays.add(R.array.interview_native);
        foreign_arrays.add(R.array.interview_foreign);
        //----------------------------------------------------introductions
        audio_names.add("introductions");
        native_arrays.add(R.array.introductions_native);
        foreign_arrays.add(R.array.introductions_foreign);
        //----------------------------------------------------market
        audio_names.add("market");
        native_arrays.add(R.array.market_native);
        foreign_arrays.add(R.array.market_foreign);
        //----------------------------------------------------numbers
        audio_names.add("numbers");
        native_arrays.add(R.array.numbers_native);
        foreign_arrays.add(R.array.numbers_foreign);
        //----------------------------------------------------problems
        audio_names.add("problems");
        native_arrays.add(R.array.problems_native);
        foreign_arrays.add(R.array.problems_foreign);
        //----------------------------------------------------questions
        audio_names.add("questions");
        native_arrays.add(R.array.questions_native);
        foreign_arrays.add(R.array.questions_foreign);
        //----------------------------------------------------restaurant
        audio_names.add("restaurant");
        // The string arrays are named restauran_native and restauran_foreign while the audio
        // prefix is "restaurant"; only the prefix decides which raw clips are looked up.
        native_arrays.add(R.array.restauran_native);
        foreign_arrays.add(R.array.restauran_foreign);
        //----------------------------------------------------school
        audio_names.add("school");
        native_arrays.add(R.array.school_native);
        foreign_arrays.add(R.array.school_foreign);
        //----------------------------------------------------shopping
        audio_names.add("shopping");
        native_arrays.add(R.array.shopping_native);
        foreign_arrays.add(R.array.shopping_foreign);
        //----------------------------------------------------sports
        audio_names.add("sports");
        native_arrays.add(R.array.sports_native);
        foreign_arrays.add(R.array.sports_foreign);
        //----------------------------------------------------time
        audio_names.add("time");
        native_arrays.add(R.array.time_native);
        foreign_arrays.add(R.array.time_foreign);
        //----------------------------------------------------transportations
        audio_names.add("transportations");
        native_arrays.add(R.array.transportation_native);
        foreign_arrays.add(R.array.transportation_foreign);
        //----------------------------------------------------weather
        audio_names.add("weather");
        native_arrays.add(R.array.weather_native);
        foreign_arrays.add(R.array.weather_foreign);
        //----------------------------------------------------work
        audio_names.add("work");
        native_arrays.add(R.array.work_native);
        foreign_arrays.add(R.array.work_foreign);
        //----------------------------------------------------frequent
        audio_names.add("frequent");
        native_arrays.add(R.array.frequent_native);
        foreign_arrays.add(R.array.frequent_foreign);
        //----------------------------------------------------nature
        audio_names.add("nature");
        native_arrays.add(R.array.nature_native);
        foreign_arrays.add(R.array.nature_foreign);


        //-------------------------------------------------------setup init
        btnGoNext = findViewById(R.id.btnNext);
        btnGoPrev = findViewById(R.id.btnPrev);
        btnGoPlay = findViewById(R.id.btnPlay);

        textNative = findViewById(R.id.tvTextNative);
        textForeign = findViewById(R.id.tvTextForeign);

        // The lesson index arrives as a string extra; a missing or non-numeric value makes
        // parseInt throw, and any value outside 0..26 fails in audio_names.get.
        tipo_leccion = Integer.parseInt(getIntent().getStringExtra("LECCION_TIPO"));
        // The first pair's clip is preselected so Play works before any Next or Previous tap;
        // nothing plays until a button is pressed.
        archivo_mp3  = audio_names.get(tipo_leccion) + "1";

        res = getResources();

        // Both arrays come from the same list index, so they belong to the same topic.
        text_native = res.getStringArray(native_arrays.get(tipo_leccion));
        text_foreign = res.getStringArray(foreign_arrays.get(tipo_leccion));

        textNative.setText(text_native[0]);
        textForeign.setText(text_foreign[0]);


        // Next wraps from the last pair to the first: with 5 pairs, position 4 becomes 0 and the
        // clip becomes prefix + "1"; otherwise it moves up by one.
        btnGoNext.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // now play mp3
                if (position_now == text_native.length-1){
                    position_now = 0;
                } else {
                    position_now++;
                }

                // Clip names are 1-based while position_now is 0-based: position 2 in topic "body"
                // plays the raw resource "body3".
                archivo_mp3= audio_names.get(tipo_leccion)+ (position_now+1);


                //--------- now play
                stopPlaying();
                // getIdentifier resolves the name to a raw resource ID at run time, so each topic
                // needs raw files named from prefix1 up to prefix plus its array length.
                media_player_mp3 = MediaPlayer.create(getApplicationContext(),
                        getResources().getIdentifier(archivo_mp3,"raw", getPackageName()));

                media_player_mp3.start();
                // Both TextViews read the same position_now, keeping the native and foreign texts
                // paired.
                textNative.setText(text_native[position_now]);
                textForeign.setText(text_foreign[position_now]);
            }
        });//------------------------end click btn
        // Previous wraps from the first pair to the last: with 5 pairs, position 0 becomes 4 and
        // the clip becomes prefix + "5"; otherwise it moves down by one.
        btnGoPrev.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // now play mp3
                if (position_now < 1 ){
                    position_now= text_native.length-1;
                } else {
                    position_now--;
                }
                archivo_mp3= audio_names.get(tipo_leccion)+ (position_now+1);


                //--------- now play
                stopPlaying();
                // Same stop-then-create order as Next, so the previous player is released before
                // the field is overwritten.
                media_player_mp3 = MediaPlayer.create(getApplicationContext(),getResources().getIdentifier(archivo_mp3,"raw", getPackageName()));
                media_player_mp3.start();
                textNative.setText(text_native[position_now]);
                textForeign.setText(text_foreign[position_now]);
            }
        });//------------------------end click btn
        // Replays archivo_mp3 as last set by onCreate, Next or Previous, without moving
        // position_now or changing the texts.
        btnGoPlay.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                //stop old music
                stopPlaying();
                //play again....
                media_player_mp3 = MediaPlayer.create(getApplicationContext(),getResources().getIdentifier(archivo_mp3,"raw", getPackageName()));
                media_player_mp3.start();

            }
        });//------------------------end click btn


    }//end void create------------------------------------------------------------------------

    /**
     * Does nothing when no player exists; otherwise stops it, releases its resources and clears
     * the field, so a second call in a row does nothing and the next create starts from a fresh
     * player.
     */
    private void stopPlaying() {
        if (media_player_mp3 != null)
        {
            media_player_mp3.stop();
            media_player_mp3.release();
            media_player_mp3 = null;
        }
    }//------------------------end stop

    /**
     * Returns false for a null context or when there is no active network, and true only when the
     * active network reports connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        if(context!=null){
        ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        connected = networkInfo != null && networkInfo.isConnected();
        }
        return connected;
    }

    //------------------------------------------------------admob
    public void show_ad(){
        // The runnable schedules itself again, so an interstitial is requested every 1,200,000 ms
        // (20 minutes) until onDestroy removes it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first interstitial comes one full delay after onCreate, not at once; each
                // run requests a new ad and then queues the next run.
                viewFullAdmob();
                show_ad();
            }
        }, 1200000);// every 20 minutes
    }//------------------end ad


    /**
     * Builds a fresh interstitial with the unit ID "ca-app-pub-" + publisher + "/" + fullscreen
     * unit from Manage, starts loading it and shows it from onAdLoaded as soon as it arrives.
     */
    public void viewFullAdmob(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-" + manage.getIdPublisherAdmob() + "/" + manage.getAdIdFullscreenAdmob());
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Showing happens only in onAdLoaded, so a load that fails shows nothing.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }//---------------------end full ad


    // ---------------------------------cuadrado
    public void viewCuadradoAdmob() {
        // Creates a medium rectangle banner with the banner unit from Manage and appends it to the
        // cuadrado container that onCreate made visible; each call adds another AdView and
        // replaces the adView field.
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
     * Performs the same steps as viewCuadradoAdmob, appending one more AdView to cuadrado.
     */
    public void bac_upviewCuadradoAdmob() {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnBool;
        switch (item.getItemId()) {
            case android.R.id.home :
                // finish() only marks the activity to close, so the interstitial request after it
                // still runs.
                finish();
                show_fullad();
                returnBool = true;
                break;
            default :
                returnBool = super.onOptionsItemSelected(item);
                break;
        }
        return returnBool;
    }
    public void show_fullad(){
        viewFullAdmob();
    }

    //-----------botton back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Build.VERSION.SDK is the API level as a string; above ECLAIR (5) the first back key
        // press, not its auto-repeats, is handled here and consumed by returning true.
        if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            // This calls the override below, which only requests an interstitial; the closing
            // comes from the finish() just before it.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        // Does not call super, so this alone does not close the activity; closing comes from
        // finish() in onKeyDown or onOptionsItemSelected.
        show_fullad();
    }
    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message, which ends the
        // self-rescheduling show_ad loop; the player is then released.
        mHandler.removeCallbacksAndMessages(null);
        stopPlaying();
        super.onDestroy();
    }

}//end main class
