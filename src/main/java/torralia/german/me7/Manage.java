/*
 * Supplies fixed strings; both activities join getIdPublisherAdmob with a banner or fullscreen
 * unit ID into "ca-app-pub-<publisher>/<unit>" ad unit names.
 */
package torralia.german.me7;

public class Manage {
    public String getIdPublisherAdmob(){
        return  "YOUR_ADMOB_PUBLISHER_ID";
    }
    public String getCredentitinas(){
        return  "admob-advertismet";
    }
    public String getAdIdBannerAdmob(){
        return  "YOUR_BANNER_AD_UNIT_ID";
    }
    public String getAdIdFullscreenAdmob(){
        return  "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }
    public String getAutoCompleterWords(){
        return  "a*";
    }
}//-------END
