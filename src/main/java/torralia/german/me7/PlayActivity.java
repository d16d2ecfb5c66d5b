/*
 * Shows one lesson's phrase pairs, a native line and a foreign line, and plays a matching raw
 * audio clip as the user steps through them. onCreate builds three parallel lists of lesson names
 * and string-array ids, picks one lesson by the LECCION_TIPO extra, and wires next, previous and
 * play buttons. Those buttons share position_now, archivo_mp3 and a single MediaPlayer. When a
 * network is present at creation, it adds a banner ad and starts a repeating interstitial loop on
 * mHandler, which onDestroy clears before releasing the player. Back and up navigation finish the
 * activity and request a full-screen ad.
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

public class PlayActivity extends AppCompatActivity {
    Resources res;
    ImageView btnGoNext,btnGoPrev,btnGoPlay;
    TextView textNative,textForeign;
    /**
     * position_now is the zero-based index into both text arrays, while audio clips are numbered
     * from 1, so position_now 0 plays "<lesson>1".
     */
    int position_now=0, tipo_leccion=0;
    /**
     * At most one player is held at a time; stopPlaying releases it before each new create.
     */
    MediaPlayer media_player_mp3;
    String[] text_native;
    String[] text_foreign;
    String archivo_mp3;
    String dates1;
    String dates2;
    AdView adView;
    InterstitialAd interstitialAd;

    /**
     * The three lists are parallel: entry i of audio_names, native_arrays and foreign_arrays
     * describes the same lesson, so entries must be added to all three in the same order.
     */
    ArrayList<Integer> native_arrays  =new ArrayList<>();
    ArrayList<Integer> foreign_arrays  =new ArrayList<>();
    ArrayList<String> audio_names  =new ArrayList<>();

    Manage manage= new Manage();
    Handler mHandler= new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playactivity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dates1="___init___APP";
        dates2="mode_play=1";

        manage.getCredentitinas();
        manage.getAutoCompleterWords();

        // The ad box is made visible and filled only when a connection exists at creation;
        // otherwise no banner is added and no interstitial loop is scheduled.
        if(isNetworkAvailable(getApplicationContext())){
            LinearLayout cuadrado = findViewById(R.id.cuadrado);
            cuadrado.setVisibility(View.VISIBLE);
            viewCuadradoAdmob();
            show_ad();
        }

        // Lesson indexes follow this order, from animals at 0 to nature at 26; the audio name need
        // not match the array id, e.g. "restaurant" pairs with restauran_* and "transportations"
        // with transportation_*.
        audio_names.add("animals");native_arrays.add( R.array.animals_native );foreign_arrays.add( R.array.animals_foreign );
        audio_names.add("astrology");native_arrays.add( R.array.astrology_native );foreign_arrays.add( R.array.astrology_foreign );
        audio_names.add("body");native_arrays.add( R.array.body_native );foreign_arrays.add( R.array.body_foreign );
        audio_names.add("car");native_arrays.add( R.array.car_native );foreign_arrays.add( R.array.car_foreign );
        audio_names.add("colors");native_arrays.add( R.array.colors_native );foreign_arrays.add( R.array.colors_foreign );
        audio_names.add("date");native_arrays.add( R.array.date_native );foreign_arrays.add( R.array.date_foreign );
        audio_names.add("directions");native_arrays.add( R.array.directions_native );foreign_arrays.add( R.array.directions_foreign );
        audio_names.add("doctor");native_arrays.add( R.array.doctor_native );foreign_arrays.add( R.array.doctor_foreign );
        audio_names.add("feelings");native_arrays.add( R.array.feelings_native );foreign_arrays.add( R.array.feelings_foreign );
        audio_names.add("greetings");native_arrays.add( R.array.greetings_native );foreign_arrays.add( R.array.greetings_foreign );
        audio_names.add("hotel");native_arrays.add( R.array.hotel_native );foreign_arrays.add( R.array.hotel_foreign );
        audio_names.add("interview");native_arrays.add( R.array.interview_native );foreign_arrays.add( R.array.interview_foreign );
        audio_names.add("introductions");native_arrays.add( R.array.introductions_native );foreign_arrays.add( R.array.introductions_foreign );
        audio_names.add("market");native_arrays.add( R.array.market_native );foreign_arrays.add( R.array.market_foreign );
        audio_names.add("numbers");native_arrays.add( R.array.numbers_native );foreign_arrays.add( R.array.numbers_foreign );
        audio_names.add("problems");native_arrays.add( R.array.problems_native );foreign_arrays.add( R.array.problems_foreign );
        audio_names.add("questions");native_arrays.add( R.array.questions_native );foreign_arrays.add( R.array.questions_foreign );
        audio_names.add("restaurant");native_arrays.add( R.array.restauran_native );foreign_arrays.add( R.array.restauran_foreign );
        audio_names.add("school");native_arrays.add( R.array.school_native );foreign_arrays.add( R.array.school_foreign );
        audio_names.add("shopping");native_arrays.add( R.array.shopping_native );foreign_arrays.add( R.array.shopping_foreign );
        audio_names.add("sports");native_arrays.add( R.array.sports_native );foreign_arrays.add( R.array.sports_foreign );
        audio_names.add("time");native_arrays.add( R.array.time_native );foreign_arrays.add( R.array.time_foreign );
        audio_names.add("transportations");native_arrays.add( R.array.transportation_native );foreign_arrays.add( R.array.transportation_foreign );
        audio_names.add("weather");native_arrays.add( R.array.weather_native );foreign_arrays.add( R.array.weather_foreign );
        audio_names.add("work");native_arrays.add( R.array.work_native );foreign_arrays.add( R.array.work_foreign );
        audio_names.add("frequent");native_arrays.add( R.array.frequent_native );foreign_arrays.add( R.array.frequent_foreign );
        audio_names.add("nature");native_arrays.add( R.array.nature_native );foreign_arrays.add( R.array.nature_foreign );

        btnGoNext   =findViewById(R.id.btnNext);
        btnGoPrev   =findViewById(R.id.btnPrev);
        btnGoPlay   =findViewById(R.id.btnPlay);
        textNative  =findViewById(R.id.tvTextNative);
        textForeign  =findViewById(R.id.tvTextForeign);

        // LECCION_TIPO must be a numeric string indexing audio_names, native_arrays and
        // foreign_arrays; a missing extra, a non-number or an index past 26 throws and ends the
        // activity.
        tipo_leccion=Integer.parseInt(getIntent().getStringExtra("LECCION_TIPO"));
        // The initial clip is clip 1 of the lesson, matching position_now 0, so pressing Play
        // before any navigation plays the first phrase's audio.
        archivo_mp3 =audio_names.get(tipo_leccion)+"1";  res=getResources();

        // Both arrays must hold the same number of entries, since navigation bounds use only
        // text_native.length to index both.
        text_native=res.getStringArray(native_arrays.get(tipo_leccion));
        text_foreign=res.getStringArray(foreign_arrays.get(tipo_leccion));
        textNative.setText(text_native[0]);
        textForeign.setText(text_foreign[0]);

btnGoNext.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v) {

        // Wraps from the last entry to 0; with 10 phrases, position 9 goes to 0 and plays
        // "<lesson>1".
        if(position_now==(text_native.length-1)){position_now=0;}else{position_now++;}

    // archivo_mp3 is updated here so that a later Play repeats this phrase's clip.
    archivo_mp3 = audio_names.get(tipo_leccion)+(position_now+1);
      stopPlaying();
    // A raw resource named lesson plus number must exist for every position, e.g. animals3 for the
    // third animals phrase; MediaPlayer.create returns null when it cannot build a player.
    media_player_mp3 = MediaPlayer.create(getApplicationContext(), getResources().getIdentifier(archivo_mp3, "raw", getPackageName() ) );
    media_player_mp3.start();

    textNative.setText(text_native[position_now]);
    textForeign.setText(text_foreign[position_now]);

 } });

btnGoPrev.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v) {
        // Wraps below 0 to the last index; with 10 phrases, position 0 goes to 9 and plays
        // "<lesson>10".
        if(position_now<1){position_now =(text_native.length-1);}else{position_now--;}

        archivo_mp3 = audio_names.get(tipo_leccion)+(position_now+1);
      stopPlaying();
    media_player_mp3 = MediaPlayer.create(getApplicationContext(), getResources().getIdentifier(archivo_mp3, "raw", getPackageName() ) );
    media_player_mp3.start();

    textNative.setText(text_native[position_now]);
    textForeign.setText(text_foreign[position_now]);


} });

btnGoPlay.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v) {

  // Play restarts from the beginning by releasing any current player and creating a new one for
  // the current archivo_mp3.
  stopPlaying();
    media_player_mp3 = MediaPlayer.create(getApplicationContext(), getResources().getIdentifier(archivo_mp3, "raw", getPackageName() ) );
    media_player_mp3.start();


} });

}

/**
 * Does nothing when no player is held; nulling the field after release makes a second call skip,
 * so onDestroy can call it after any button.
 */
private void stopPlaying() {
        if (media_player_mp3 != null) {
            media_player_mp3.stop();
            media_player_mp3.release();
            media_player_mp3 = null;
        } }

/**
 * Returns false for a null context, when there is no active network, or when that network is not
 * connected.
 */
public static boolean isNetworkAvailable(Context context) {
        boolean conectado=false; if (context != null){
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo Info= cManager.getActiveNetworkInfo(); if(Info!=null && Info.isConnected()){conectado=true;}}
        return conectado;}

/**
 * Reschedules itself after each run, so a full-screen ad is requested every 20 minutes (1000*60*20
 * ms) until onDestroy removes the posted callbacks.
 */
public  void show_ad() {
        Runnable runnable = new Runnable() {
@Override
public void run() {
        // Each run requests a new interstitial and then posts a fresh runnable through show_ad, so
        // the chain keeps a single pending callback.
        viewFullAdmob();  show_ad();
        }
        };
        mHandler.postDelayed(runnable, (1000*60*20));
        }

        public void viewFullAdmob(){
        // A new InterstitialAd is built on each call, and its listener shows it as soon as loading
        // finishes rather than at a fixed point.
        interstitialAd = new InterstitialAd(this);
        // The ad unit id is composed as "ca-app-pub-" + publisher id + "/" + unit id, both taken
        // from manage.
        interstitialAd.setAdUnitId("ca-app-pub-"+manage.getIdPublisherAdmob()+"/"+manage.getAdIdFullscreenAdmob());
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener(){ @Override public void onAdLoaded() {  super.onAdLoaded(); interstitialAd.show(); } });
        }

        public  void viewCuadradoAdmob() {
        // Each call adds another medium-rectangle AdView into the cuadrado container, so two calls
        // would stack two banners.
        adView = new AdView(this); adView.setAdUnitId("ca-app-pub-"+manage.getIdPublisherAdmob()+"/"+manage.getAdIdBannerAdmob());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        LinearLayout linearLayout = findViewById(R.id.cuadrado);
        AdRequest adRequest = new AdRequest.Builder().build(); adView.loadAd(adRequest); linearLayout.addView( adView );
        }

/**
 * Builds the same banner as viewCuadradoAdmob, into the same container.
 */
public  void bac_upviewCuadradoAdmob() {
        adView = new AdView(this); adView.setAdUnitId("ca-app-pub-"+manage.getIdPublisherAdmob()+"/"+manage.getAdIdBannerAdmob());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        LinearLayout linearLayout = findViewById(R.id.cuadrado);
        AdRequest adRequest = (new AdRequest.Builder()).build(); adView.loadAd(adRequest); linearLayout.addView( adView );
        }

@Override
public boolean onOptionsItemSelected(MenuItem item)
        {
boolean resultado;
switch(item.getItemId())
        {
        // Atendemos los eventos de item seleccionado
        case android.R.id.home:
        // finish runs before the ad request; the interstitial still uses this activity as its
        // context and shows from its load listener.
        this.finish();
        show_fullad();
        resultado=true;
break;
default:
        resultado=super.onOptionsItemSelected(item);
                        }
                        return resultado;
                        }

        public void show_fullad(){
        viewFullAdmob();
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean resultado;
// Build.VERSION.SDK is a string parsed to an int. Above ECLAIR, a first back press with no key
// repeat is handled here by finish followed by onBackPressed, which in this class only requests an
// interstitial.
if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
        && keyCode == KeyEvent.KEYCODE_BACK
        && event.getRepeatCount() == 0)
        {
        this.finish();
        this.onBackPressed();
resultado=true;
        }
else
        {
        resultado=super.onKeyDown(keyCode, event);
        }
        return resultado;}
        @Override
public void onBackPressed() {
        // Replaces the default back behaviour without calling super, so leaving the screen depends
        // on the finish calls in onKeyDown and onOptionsItemSelected.
        show_fullad();
        }

        @Override
protected void onDestroy() {
        // Removing all callbacks drops the pending show_ad runnable, so no interstitial is
        // requested after the activity is destroyed; the player is then released.
        mHandler.removeCallbacksAndMessages(null);
        stopPlaying();
        super.onDestroy();
        }

        }
