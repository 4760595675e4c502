/*
 * Builds two popups for the picker: a full-screen image preview and a bottom chooser sheet over a
 * dimmed backdrop. The preview switches the activity window to fullscreen while shown, restores it
 * on dismiss, and can offer a delete action. The chooser reports the picked option through
 * Callback and then closes, which also closes the backdrop.
 */
package elvofen.selectalbums.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import elvofen.selectalbums.R;
import elvofen.selectalbums.photoview.PhotoView;

public class PopupWindowUtils {

    private PopupWindowUtils() {
    }

    /**
     * Preview with the delete button hidden.
     */
    public static void showImage(Activity activity, String path) {
        showImage(activity, path, null);
    }

    /**
     * The fullscreen flag is set before showing and cleared in the dismiss listener, so every way
     * of closing the popup restores the window. Glide loads the path into the PhotoView, and a tap
     * on the photo closes the preview.
     */
    public static void showImage(Activity activity, String path, View.OnClickListener delLis) {
        setFull(activity, true);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_photo_selectalbums, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowScaleSelectAlbums);
        // A background drawable lets outside touches and the back key dismiss the window on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(() -> setFull(activity, false));
        PhotoView photoView = view.findViewById(R.id.photo_view);
        Glide.with(activity).load(path).into(photoView);
        photoView.setOnPhotoTapListener((imageView, x, y) -> popupWindow.dismiss());
        TextView tvDelete = view.findViewById(R.id.tv_delete);
        if (delLis == null) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            // The popup closes before the listener runs, so the listener acts after the preview is
            // gone.
            tvDelete.setOnClickListener(v -> {
                popupWindow.dismiss();
                delLis.onClick(v);
            });
        }
    }

    private static void setFull(Activity activity, boolean full) {
        if (full) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * This two-argument form hides the document option.
     */
    public static void showSelectFile(View v, PopupWindowUtils.Callback callback) {
        showSelectFile(v, false, callback);
    }

    public static void showSelectFile(View v, boolean hasDocument, @NonNull PopupWindowUtils.Callback callback) {
        // A separate full-screen window with a translucent black background, shown first so the
        // sheet lies above it. It is closed from the sheet's dismiss listener.
        final PopupWindow grayWin = new PopupWindow(new View(v.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        grayWin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#60000000")));
        grayWin.setOutsideTouchable(true);
        grayWin.showAtLocation(v, Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.pop_select_selectalbums, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowSlideSelectAlbums);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        View tvCamera = view.findViewById(R.id.tv_camera);
        View tvAlbums = view.findViewById(R.id.tv_albums);
        View tvFile = view.findViewById(R.id.tv_file);
        View tvCancel = view.findViewById(R.id.tv_cancel);
        popupWindow.setOnDismissListener(() -> grayWin.dismiss());
        // Each option calls the callback first and then dismisses the sheet, which also removes
        // the dim window.
        tvCamera.setOnClickListener(view1 -> {
            callback.onClickCamera();
            popupWindow.dismiss();
        });
        tvAlbums.setOnClickListener(view1 -> {
            callback.onClickAlbums();
            popupWindow.dismiss();
        });
        if (hasDocument) {
            tvFile.setOnClickListener(view1 -> {
                callback.onClickFile();
                popupWindow.dismiss();
            });
        } else {
            // Without document support the file row is hidden and gets no listener.
            tvFile.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(view1 -> popupWindow.dismiss());
    }

    public interface Callback {
        void onClickCamera();

        void onClickFile();

        void onClickAlbums();
    }

    /**
     * No-op implementation, so callers override only the options they care about.
     */
    public static class ECallback implements Callback {

        @Override
        public void onClickCamera() {

        }

        @Override
        public void onClickFile() {

        }

        @Override
        public void onClickAlbums() {

        }
    }
}
