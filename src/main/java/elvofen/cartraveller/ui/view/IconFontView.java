/*
 * TextView whose typeface is the icon font loaded from the app's assets, so any text set on it
 * draws as icons.
 */
package elvofen.cartraveller.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView that shows the icon-font glyphs of the R.string.ic_* strings, in the font of
 * assets/iconfont.ttf.
 */
public class IconFontView extends AppCompatTextView {
    /**
     * Shared by all instances: the asset is read once, on the first construction, and reused after
     * that.
     */
    private static Typeface iconFont;

    public IconFontView(Context context) {
        this(context, null);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        // textViewStyle keeps the default TextView styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "iconfont.ttf");
        }
        setTypeface(iconFont);
    }
}
