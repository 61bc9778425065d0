package unnamed;

import android.widget.ImageView;

import com.sytavik.sytavik.Parameter.Misc.UI_Element_Text_statisch;
import com.sytavik.sytavik._ActivityMain.UI_add_Elements;

/** Loads the picture of a static text element into its image view, on the image pool (kind 16). */
public final class PictureLoadTask implements Runnable {
    public final UI_add_Elements elements;
    public final UI_Element_Text_statisch element;
    public final ImageView imageView;
    public final int kind;

    public PictureLoadTask(UI_add_Elements elements, UI_Element_Text_statisch element, ImageView imageView, int kind) {
        this.elements = elements;
        this.element = element;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void run() {
        elements.loadPicture(element, imageView);
    }
}
