package torralia.german.me7;

import android.graphics.Bitmap;

/**
 * One tile of the main grid: its picture and its title.
 */
public class ItemDatas {
    Bitmap image;
    String title;

    public ItemDatas(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}//-------END
