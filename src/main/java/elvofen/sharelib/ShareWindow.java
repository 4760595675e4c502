/*
 * Shows a bottom share sheet over a dimmed backdrop and sends each tapped item to ShareWXHandler,
 * ShareQqHandler, ShareWBHandler, the clipboard, an SMS intent or a QR code popup. Content comes
 * from the fields, set through the constructors, the setters or the Builder. initWindow builds
 * both popups once per instance and show displays them; onClick then runs the chosen action,
 * reports its index to the listener and closes the sheet, whose dismiss listener also closes the
 * backdrop. Each share click creates a new platform handler, so the keys in ShareHandler must
 * already be registered.
 */
package elvofen.sharelib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class ShareWindow implements View.OnClickListener {

    private Activity mActivity;

    /**
     * Bottom sheet holding the share items; it is focusable, and dismissing it also hides grayWin.
     */
    private PopupWindow contentWin;

    private PopupWindow grayWin;

    /**
     * Read only by the QR code popup; if it is null, the image view keeps whatever the layout
     * gives it.
     */
    private Bitmap qrCodeBitmap;

    private String title;

    private String description;

    private String url;

    private String imagePath;

    /**
     * Always used for ShareWXHandler, and used for Weibo ahead of imagePath; QQ gets imagePath
     * instead.
     */
    private Bitmap bitmap;

    private String qrCodeDesc;

    /**
     * May be null; clicks then still run the action but report nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Leaves all content null until the setters run; qrCodeBitmap and qrCodeDesc have no setters,
     * so with this constructor they stay null.
     */
    public ShareWindow(Activity activity) {
        this.mActivity = activity;
        initWindow();
    }

    public ShareWindow(Activity activity, String title, String description, String url, String imagePath, Bitmap bitmap, Bitmap qrCodeBitmap, String qrCodeDesc, OnItemClickListener onItemClickListener) {
        this.mActivity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.imagePath = imagePath;
        this.bitmap = bitmap;
        this.qrCodeBitmap = qrCodeBitmap;
        this.qrCodeDesc = qrCodeDesc;
        this.onItemClickListener = onItemClickListener;
        initWindow();
    }

    public void show() {
        // grayWin is shown first so that contentWin sits above it; both are anchored to the
        // activity's decor view.
        View rootView = mActivity.getWindow().getDecorView();
        grayWin.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        contentWin.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void initWindow() {
        grayWin = new PopupWindow(new View(mActivity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 0x60000000 is black at partial alpha, which dims the screen behind the sheet.
        grayWin.setBackgroundDrawable(new ColorDrawable(0x60000000));
        grayWin.setOutsideTouchable(true);
        grayWin.setAnimationStyle(R.style.ShareLibPopUpWindowFade);

        View view = LayoutInflater.from(mActivity).inflate(R.layout.sharelib_pop_share, null, false);
        // The true flag makes the sheet focusable, and with a background set and outside touches
        // enabled, a tap outside dismisses it, which in turn dismisses grayWin.
        contentWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentWin.setAnimationStyle(R.style.ShareLibPopUpWindowUpIn);
        contentWin.setBackgroundDrawable(new ColorDrawable());
        contentWin.setOutsideTouchable(true);
        contentWin.setOnDismissListener(() -> grayWin.dismiss());

        view.findViewById(R.id.item_wechat).setOnClickListener(this);
        view.findViewById(R.id.item_friends).setOnClickListener(this);
        view.findViewById(R.id.item_qq).setOnClickListener(this);
        view.findViewById(R.id.item_qq_kj).setOnClickListener(this);
        view.findViewById(R.id.item_copy).setOnClickListener(this);
        view.findViewById(R.id.item_sms).setOnClickListener(this);
        view.findViewById(R.id.item_weibo).setOnClickListener(this);
        view.findViewById(R.id.item_qrcode).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The index follows the branch order here, not the order in initWindow: 0 to 7 for wechat,
        // friends, qq, qq_kj, weibo, copy, sms and qrcode. An unknown id keeps -1, which skips the
        // listener.
        int position = -1;
        int id = v.getId();
        if (id == R.id.item_wechat) {
            position = 0;
            shareToWechat(0);

        } else if (id == R.id.item_friends) {
            position = 1;
            shareToWechat(1);


        } else if (id == R.id.item_qq) {
            position = 2;
            shareToQq(ShareQqHandler.SCENE_QQ_FRIEND);

        } else if (id == R.id.item_qq_kj) {
            position = 3;
            shareToQq(ShareQqHandler.SCENE_QQ_QZONE);

        } else if (id == R.id.item_weibo) {
            position = 4;
            shareToWeiBo();

        } else if (id == R.id.item_copy) {
            position = 5;
            copy(url);

        } else if (id == R.id.item_sms) {
            position = 6;
            smsTo();

        } else if (id == R.id.item_qrcode) {
            position = 7;
            showQrCodeImage();

        }
        // The listener hears of the click only after the action has started, and the sheet closes
        // whichever item was tapped.
        if (onItemClickListener != null && position != -1) {
            onItemClickListener.onItemClick(position);
        }
        contentWin.dismiss();
    }

    private void showQrCodeImage() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.sharelib_pop_qrcode, null, false);
        // A new full-screen popup is built on each click; tapping its root view runs the listener
        // below and dismisses it.
        PopupWindow qrCodeWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        qrCodeWin.setAnimationStyle(R.style.ShareLibPopUpWindowFade);
        qrCodeWin.setBackgroundDrawable(new ColorDrawable());
        qrCodeWin.setOutsideTouchable(true);
        qrCodeWin.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        ImageView ivImage = view.findViewById(R.id.iv_image);
        TextView desc = view.findViewById(R.id.tv_qrcode_desc);
        // A null or empty description removes the text view from the layout instead of leaving a
        // blank line.
        if (TextUtils.isEmpty(qrCodeDesc)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setText(qrCodeDesc);
        }
        if (qrCodeBitmap != null) {
            ivImage.setImageBitmap(qrCodeBitmap);
        }

        view.setOnClickListener(v -> qrCodeWin.dismiss());
    }

    public void smsTo() {
        // Produces three lines: title, description, then the address label with the url. %n
        // inserts the line separator, and a null field prints as "null".
        String content = String.format(Locale.CHINA, "%s%n%s%n地址：%s", title, description, url);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("sms_body", content);
        intent.setData(Uri.parse("smsto: "));
        mActivity.startActivity(intent);
    }

    private void copy(CharSequence content) {
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", content));
        Toast.makeText(mActivity, "已复制", Toast.LENGTH_SHORT).show();
    }

    private void shareToQq(int scene) {
        ShareQqHandler qqHandler = new ShareQqHandler(mActivity);
        // QQ receives only the file path, never the bitmap, and the app name comes from the
        // app_name string resource.
        qqHandler.share(scene, title, description, url, imagePath, mActivity.getString(R.string.app_name));
    }

    private void shareToWechat(int scene) {
        ShareWXHandler wxHandler = new ShareWXHandler(mActivity);
        // The scene from onClick, 0 or 1, is passed on unchanged, together with the bitmap but not
        // imagePath.
        wxHandler.shareWeb(scene, url, title, description, bitmap);
    }

    private void shareToWeiBo() {
        ShareWBHandler wbHandler = new ShareWBHandler(mActivity);
        // The bitmap wins when present; otherwise the path overload runs, and it attaches no
        // thumbnail for a null or empty path.
        if (bitmap != null) {
            wbHandler.shareWeb(url, title, description, bitmap);
        } else {
            wbHandler.shareWeb(url, title, description, imagePath);
        }
    }


    /**
     * 分享Builder 设置基本信息，点击事件，默认显示分享
     */
    public static class Builder {
        private Activity activity;

        private Bitmap qrCodeBitmap;

        private String title;

        private String description;

        private String url;

        private String imagePath;

        private Bitmap bitmap;

        private OnItemClickListener onItemClickListener;

        private String qrCodeDesc;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            // Text longer than 30 characters is cut to its first 25 plus "...", so 40 characters
            // become 28, while exactly 30 is kept whole. The argument must not be null, since
            // length() is called on it.
            this.description = description.length() > 30 ? description.substring(0, 25) + "..." : description;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setQrCodeBitmap(Bitmap qrCodeBitmap) {
            this.qrCodeBitmap = qrCodeBitmap;
            return this;
        }

        public Builder setQrCodeDesc(String qrCodeDesc) {
            this.qrCodeDesc = qrCodeDesc;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public ShareWindow create() {
            // Building the window creates both popups but does not display them.
            return new ShareWindow(activity, title, description, url, imagePath, bitmap, qrCodeBitmap, qrCodeDesc, onItemClickListener);
        }

        public void show() {
            // create then show in one step; the window is not returned, so the caller keeps no
            // handle to it.
            ShareWindow shareWindow = create();
            shareWindow.show();
        }
    }
}
