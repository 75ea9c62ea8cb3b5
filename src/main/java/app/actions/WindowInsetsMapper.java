package app.actions;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import functions.Mapper;
import graphics.InsetValues;
import insets.InsetsListener;
import insets.WindowInsetsHolder;

import media.MediaInfo;
import media.NameValuePair;
import media.SizeInfo;

/**
 * One class serving two interfaces, selected by kind. In apply, kind 27 formats a name/value pair,
 * 28 packs a SizeInfo, and any other kind packs a MediaInfo. In onApplyInsets, every kind pads the
 * view the same way; each screen passes its own kind.
 */
public final class WindowInsetsMapper implements InsetsListener, Mapper {

    public final int kind;

    public WindowInsetsMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 27:
                NameValuePair param = (NameValuePair) value;
                // Example: name "Accept" with value "text/plain" gives "Accept: text/plain". A
                // null field is rendered as "null" by string concatenation.
                return param.name + ": " + param.value;
            case 28:
                SizeInfo info = (SizeInfo) value;
                BaseBundle res = new Bundle();
                int attr = info.width;
                // Zero dimensions are left out of the bundle, so a reader cannot tell 0 from
                // absent and must default missing keys to 0. Example: width 1920, height 1080,
                // depth 0 yields a bundle with only two keys.
                if (attr != 0) {
                    res.putInt(SizeInfo.KEY_WIDTH, attr);
                }
                attr = info.height;
                if (attr != 0) {
                    res.putInt(SizeInfo.KEY_HEIGHT, attr);
                }
                attr = info.depth;
                if (attr != 0) {
                    res.putInt(SizeInfo.KEY_DEPTH, attr);
                }
                return res;
            default:
                MediaInfo mediaInfo = (MediaInfo) value;
                Bundle bundle = new Bundle();
                // The source is always written, even when null. Strings are written only when
                // non-null, and ints only when non-zero, so readers need the same defaults.
                bundle.putParcelable(MediaInfo.KEY_SOURCE, mediaInfo.source);
                String contentUrl = mediaInfo.contentUrl;
                if (contentUrl != null) {
                    bundle.putString(MediaInfo.KEY_CONTENT_URL, contentUrl);
                }
                String contentId = mediaInfo.contentId;
                if (contentId != null) {
                    bundle.putString(MediaInfo.KEY_CONTENT_ID, contentId);
                }
                int streamType = mediaInfo.streamType;
                if (streamType != 0) {
                    bundle.putInt(MediaInfo.KEY_STREAM_TYPE, streamType);
                }
                int contentType = mediaInfo.contentType;
                if (contentType != 0) {
                    bundle.putInt(MediaInfo.KEY_CONTENT_TYPE, contentType);
                }
                String metadata = mediaInfo.metadata;
                if (metadata != null) {
                    bundle.putString(MediaInfo.KEY_METADATA, metadata);
                }
                String thumbnail = mediaInfo.thumbnail;
                if (thumbnail != null) {
                    bundle.putString(MediaInfo.KEY_THUMBNAIL, thumbnail);
                }
                return bundle;
        }
    }

    @Override
    public WindowInsetsHolder onApplyInsets(View view, WindowInsetsHolder insets) {
        switch (this.kind) {
            case 0:
                // The insets are read from each dispatch, so the padding follows later changes to
                // the bars, such as rotation.
                InsetValues sysBarInsets = insets.impl.getInsets(7);
                // setPadding overwrites all four sides, replacing any padding the layout gave this
                // view.
                view.setPadding(sysBarInsets.left, sysBarInsets.top, sysBarInsets.right, sysBarInsets.bottom);
                return insets;
            case 1:
                InsetValues sysBarInsets2 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets2.left, sysBarInsets2.top, sysBarInsets2.right, sysBarInsets2.bottom);
                return insets;
            case 2:
                InsetValues sysBarInsets3 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets3.left, sysBarInsets3.top, sysBarInsets3.right, sysBarInsets3.bottom);
                return insets;
            case 3:
                InsetValues sysBarInsets4 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets4.left, sysBarInsets4.top, sysBarInsets4.right, sysBarInsets4.bottom);
                return insets;
            case 4:
                InsetValues sysBarInsets5 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets5.left, sysBarInsets5.top, sysBarInsets5.right, sysBarInsets5.bottom);
                return insets;
            case 5:
                InsetValues sysBarInsets6 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets6.left, sysBarInsets6.top, sysBarInsets6.right, sysBarInsets6.bottom);
                return insets;
            case 6:
                InsetValues sysBarInsets7 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets7.left, sysBarInsets7.top, sysBarInsets7.right, sysBarInsets7.bottom);
                return insets;
            case 7:
                InsetValues sysBarInsets8 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets8.left, sysBarInsets8.top, sysBarInsets8.right, sysBarInsets8.bottom);
                return insets;
            case 8:
                InsetValues sysBarInsets9 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets9.left, sysBarInsets9.top, sysBarInsets9.right, sysBarInsets9.bottom);
                return insets;
            case 9:
                InsetValues sysBarInsets10 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets10.left, sysBarInsets10.top, sysBarInsets10.right, sysBarInsets10.bottom);
                return insets;
            case 10:
                InsetValues sysBarInsets11 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets11.left, sysBarInsets11.top, sysBarInsets11.right, sysBarInsets11.bottom);
                return insets;
            case 11:
                InsetValues sysBarInsets12 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets12.left, sysBarInsets12.top, sysBarInsets12.right, sysBarInsets12.bottom);
                return insets;
            case 12:
                InsetValues sysBarInsets13 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets13.left, sysBarInsets13.top, sysBarInsets13.right, sysBarInsets13.bottom);
                return insets;
            case 13:
                InsetValues sysBarInsets14 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets14.left, sysBarInsets14.top, sysBarInsets14.right, sysBarInsets14.bottom);
                return insets;
            case 14:
                InsetValues sysBarInsets15 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets15.left, sysBarInsets15.top, sysBarInsets15.right, sysBarInsets15.bottom);
                return insets;
            case 15:
                InsetValues sysBarInsets16 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets16.left, sysBarInsets16.top, sysBarInsets16.right, sysBarInsets16.bottom);
                return insets;
            case 16:
                InsetValues sysBarInsets17 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets17.left, sysBarInsets17.top, sysBarInsets17.right, sysBarInsets17.bottom);
                return insets;
            case 17:
                InsetValues sysBarInsets18 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets18.left, sysBarInsets18.top, sysBarInsets18.right, sysBarInsets18.bottom);
                return insets;
            case 18:
                InsetValues sysBarInsets19 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets19.left, sysBarInsets19.top, sysBarInsets19.right, sysBarInsets19.bottom);
                return insets;
            case 19:
                InsetValues sysBarInsets20 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets20.left, sysBarInsets20.top, sysBarInsets20.right, sysBarInsets20.bottom);
                return insets;
            case 20:
                InsetValues sysBarInsets21 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets21.left, sysBarInsets21.top, sysBarInsets21.right, sysBarInsets21.bottom);
                return insets;
            case 21:
                InsetValues sysBarInsets22 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets22.left, sysBarInsets22.top, sysBarInsets22.right, sysBarInsets22.bottom);
                return insets;
            case 22:
                InsetValues sysBarInsets23 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets23.left, sysBarInsets23.top, sysBarInsets23.right, sysBarInsets23.bottom);
                return insets;
            case 23:
                InsetValues sysBarInsets24 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets24.left, sysBarInsets24.top, sysBarInsets24.right, sysBarInsets24.bottom);
                return insets;
            case 24:
                InsetValues sysBarInsets25 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets25.left, sysBarInsets25.top, sysBarInsets25.right, sysBarInsets25.bottom);
                return insets;
            case 25:
                InsetValues sysBarInsets26 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets26.left, sysBarInsets26.top, sysBarInsets26.right, sysBarInsets26.bottom);
                return insets;
            default:
                InsetValues sysBarInsets27 = insets.impl.getInsets(7);
                view.setPadding(sysBarInsets27.left, sysBarInsets27.top, sysBarInsets27.right, sysBarInsets27.bottom);
                return insets;
        }
    }
}
