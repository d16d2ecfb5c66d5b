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

    int position_now = 0;
    int tipo_leccion = 0; // 0  = animals
    MediaPlayer media_player_mp3;
    /**
     * data01, data02 and data03 are parallel lists filled in the same order in onCreate, so one
     * index selects a topic's native array, foreign array and audio name prefix together.
     */
    ArrayList<Integer> data01 = new ArrayList<Integer>();
    ArrayList<Integer> data02 = new ArrayList<Integer>();
    ArrayList<String> data03 = new ArrayList<String>();
    ImageView btnGoNext,btnGoPrev,btnGoPlay;
    String archivo_mp3;
    TextView textNative,textForeign;
    String [] text_native,text_foreign;
    Resources res;
    InterstitialAd interstitialAd;
    AdView adView;
    Manage Add = new Manage();
    String dates1,dates2;
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playactivity);

        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        dates1="___init___APP";
        dates2="mode_play=1";

        // Ads are set up only when a network is connected at creation; the container is made
        // visible before the banner goes into it.
        if (isNetworkAvailable(getApplicationContext())) {
            LinearLayout cuadrado = findViewById(R.id.cuadrado);
            cuadrado.setVisibility(View.VISIBLE);
            viewCuadradoAdmob();
            show_ad();
        }//end if




        //----------------------------------------------------animals
        data03.add("animals");
        data01.add(R.array.animals_native);
        data02.add(R.array.animals_foreign);
        //----------------------------------------------------astrology
        data03.add("astrology");
        data01.add(R.array.astrology_native);
        data02.add(R.array.astrology_foreign);
        //----------------------------------------------------body
        data03.add("body");
        data01.add(R.array.body_native);
        data02.add(R.array.body_foreign);
        //----------------------------------------------------car
        data03.add("car");
        data01.add(R.array.car_native);
        data02.add(R.array.car_foreign);
        //----------------------------------------------------colors
        data03.add("colors");
        data01.add(R.array.colors_native);
        data02.add(R.array.colors_foreign);
        //----------------------------------------------------date
        data03.add("date");
        data01.add(R.array.date_native);
        data02.add(R.array.date_foreign);
        //----------------------------------------------------directions
        data03.add("directions");
        data01.add(R.array.directions_native);
        data02.add(R.array.directions_foreign);
        //----------------------------------------------------doctor
        data03.add("doctor");
        data01.add(R.array.doctor_native);
        data02.add(R.array.doctor_foreign);
        //----------------------------------------------------feelings
        data03.add("feelings");
        data01.add(R.array.feelings_native);
        data02.add(R.array.feelings_foreign);
        //----------------------------------------------------greetings
        data03.add("greetings");
        data01.add(R.array.greetings_native);
        data02.add(R.array.greetings_foreign);
        //----------------------------------------------------hotel
        data03.add("hotel");
        data01.add(R.array.hotel_native);
        data02.add(R.array.hotel_foreign);
        //----------------------------------------------------interview
        data03.add("interview");
        data01.add(R.array.interview_native);
        data02.add(R.array.interview_foreign);
        //----------------------------------------------------introductions
        data03.add("introductions");
        data01.add(R.array.introductions_native);
        data02.add(R.array.introductions_foreign);
        //----------------------------------------------------market
        data03.add("market");
        data01.add(R.array.market_native);
        data02.add(R.array.market_foreign);
        //----------------------------------------------------numbers
        data03.add("numbers");
        data01.add(R.array.numbers_native);
        data02.add(R.array.numbers_foreign);
        //----------------------------------------------------problems
        data03.add("problems");
        data01.add(R.array.problems_native);
        data02.add(R.array.problems_foreign);
        //----------------------------------------------------questions
        data03.add("questions");
        data01.add(R.array.questions_native);
        data02.add(R.array.questions_foreign);
        //----------------------------------------------------restaurant
        data03.add("restaurant");
        data01.add(R.array.restauran_native);
        data02.add(R.array.restauran_foreign);
        //----------------------------------------------------school
        data03.add("school");
        data01.add(R.array.school_native);
        data02.add(R.array.school_foreign);
        //----------------------------------------------------shopping
        data03.add("shopping");
        data01.add(R.array.shopping_native);
        data02.add(R.array.shopping_foreign);
        //----------------------------------------------------sports
        data03.add("sports");
        data01.add(R.array.sports_native);
        data02.add(R.array.sports_foreign);
        //----------------------------------------------------time
        data03.add("time");
        data01.add(R.array.time_native);
        data02.add(R.array.time_foreign);
        //----------------------------------------------------transportations
        data03.add("transportations");
        data01.add(R.array.transportation_native);
        data02.add(R.array.transportation_foreign);
        //----------------------------------------------------weather
        data03.add("weather");
        data01.add(R.array.weather_native);
        data02.add(R.array.weather_foreign);
        //----------------------------------------------------work
        data03.add("work");
        data01.add(R.array.work_native);
        data02.add(R.array.work_foreign);
        //----------------------------------------------------frequent
        data03.add("frequent");
        data01.add(R.array.frequent_native);
        data02.add(R.array.frequent_foreign);
        //----------------------------------------------------nature
        data03.add("nature");
        data01.add(R.array.nature_native);
        data02.add(R.array.nature_foreign);


        //-------------------------------------------------------setup init
        btnGoNext = findViewById(R.id.btnNext);
        btnGoPrev = findViewById(R.id.btnPrev);
        btnGoPlay = findViewById(R.id.btnPlay);

        textNative = findViewById(R.id.tvTextNative);
        textForeign = findViewById(R.id.tvTextForeign);

        // The lesson index arrives as a string extra; a missing or non-numeric value makes
        // parseInt throw, and any value outside 0..26 fails in data03.get.
        tipo_leccion = Integer.parseInt(getIntent().getStringExtra("LECCION_TIPO"));
        // Audio clips are raw resources named after the topic plus the 1-based entry number, so
        // entry 0 of animals is "animals1" and entry 4 is "animals5".
        archivo_mp3  = data03.get(tipo_leccion) + "1";

        res = getResources();

        // Both arrays are read with the same position, so a topic's foreign array needs at least
        // as many entries as its native one.
        text_native = res.getStringArray(data01.get(tipo_leccion));
        text_foreign = res.getStringArray(data02.get(tipo_leccion));

        // The first entry is shown straight away, so every topic array needs at least one item.
        textNative.setText(text_native[0]);
        textForeign.setText(text_foreign[0]);


        btnGoNext.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // now play mp3
                if (position_now == text_native.length-1){
                    position_now = 0;
                } else {
                    position_now++;
                }

                // Adds 1 because clip files are numbered from 1 while positions start at 0.
                archivo_mp3= data03.get(tipo_leccion)+ (position_now+1);


                //--------- now play
                stopPlaying();
                // Every entry position needs a matching raw file, because getIdentifier returns 0
                // when no resource has that name.
                media_player_mp3 = MediaPlayer.create(getApplicationContext(),
                        getResources().getIdentifier(archivo_mp3,"raw", getPackageName()));

                media_player_mp3.start();
                textNative.setText(text_native[position_now]);
                textForeign.setText(text_foreign[position_now]);
            }
        });//------------------------end click btn
        btnGoPrev.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // now play mp3
                if (position_now < 1 ){
                    position_now= text_native.length-1;
                } else {
                    position_now--;
                }
                archivo_mp3= data03.get(tipo_leccion)+ (position_now+1);


                //--------- now play
                stopPlaying();
                media_player_mp3 = MediaPlayer.create(getApplicationContext(),getResources().getIdentifier(archivo_mp3,"raw", getPackageName()));
                media_player_mp3.start();
                textNative.setText(text_native[position_now]);
                textForeign.setText(text_foreign[position_now]);
            }
        });//------------------------end click btn
        // Replays the clip for the entry on screen; before any navigation that is the topic's "1"
        // file.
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
     * Does nothing when no player exists; clearing the field keeps a later call from stopping or
     * releasing the same player again.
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
     * Returns false for a null context, or when no network is active and connected.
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
                viewFullAdmob();
                show_ad();
            }
        }, 1200000);// every 20 minutes
    }//------------------end ad


    public void viewFullAdmob(){
        // A new interstitial is built on every call, and it is shown as soon as it finishes
        // loading.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-" + Add.getIdPublisherAdmob() + "/" + Add.getAddIdFullscrenAdmob());
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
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
        // Adds a 300x250 medium rectangle banner to the cuadrado container; each call adds one
        // more AdView.
        adView= new AdView(this);
        adView.setAdUnitId("ca-app-pub-" + Add.getIdPublisherAdmob() + "/" + Add.getAddIdBannerAdmob());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        LinearLayout linearLayout = findViewById(R.id.cuadrado);

        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        linearLayout.addView(adView);
    }//----------------------cuadrado
    public void bac_upviewCuadradoAdmob() {
        adView= new AdView(this);
        adView.setAdUnitId("ca-app-pub-" + Add.getIdPublisherAdmob() + "/" + Add.getAddIdBannerAdmob());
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
            // finish() does not end this method, so the interstitial request below still runs.
            case android.R.id.home :
                finish();
                show_fulladd();
                returnBool = true;
                break;
            default :
                returnBool = super.onOptionsItemSelected(item);
                break;
        }
        return returnBool;
    }
    public void show_fulladd(){
        viewFullAdmob();
    }

    //-----------botton back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back key event and ignores auto-repeats, on SDK levels above 5.
        if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // The activity is closed here because onBackPressed below only requests an ad.
            finish();
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        show_fulladd();
    }
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        stopPlaying();
        super.onDestroy();
    }

}//end main class
