/*
 * Provides two unrelated conversions in one class, picked by the kind fixed at construction. As a
 * Mapper, apply turns a value object into text or a Bundle whose keys come from the value's class,
 * writing only fields that are set. As an InsetsListener, onApplyInsets copies one inset set from
 * the incoming holder into the view's padding and hands the holder back. The two methods share
 * only the kind field and no other state.
 */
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

    /**
     * Set once and never changed; apply tests it for 27 and 28, while onApplyInsets has a case for
     * each of 0 through 25 plus a default.
     */
    public final int kind;

    public WindowInsetsMapper(int kind) {
        this.kind = kind;
    }

    /**
     * The result type follows the kind, a String for 27 and a Bundle otherwise, and value must be
     * of the matching class or the cast throws ClassCastException.
     */
    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 27:
                NameValuePair param = (NameValuePair) value;
                // For name "codec" and value "h264" this gives "codec: h264"; a null part prints
                // as null through string concatenation.
                return param.name + ": " + param.value;
            case 28:
                SizeInfo info = (SizeInfo) value;
                // The map is filled through its BaseBundle type, which carries putInt, while the
                // caller still gets a Bundle back.
                BaseBundle res = new Bundle();
                int attr = info.width;
                // Zero means unset and is left out: width 1920, height 1080, depth 0 yields a
                // Bundle with only the width and height keys, and reading the missing key with
                // getInt gives 0 back, so the values survive a round trip.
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
                // An all-zero SizeInfo gives an empty Bundle, not null.
                return res;
            default:
                // Any kind except 27 and 28 reaches here, including 0 through 25 used by the
                // insets cases, so value must then be a MediaInfo.
                MediaInfo mediaInfo = (MediaInfo) value;
                Bundle bundle = new Bundle();
                // The source is written on every call, even when null, unlike the optional fields
                // below.
                bundle.putParcelable(MediaInfo.KEY_SOURCE, mediaInfo.source);
                String contentUrl = mediaInfo.contentUrl;
                // Null strings are skipped, matching the zero rule of the size branch, so the
                // Bundle holds only fields that carry a value.
                if (contentUrl != null) {
                    bundle.putString(MediaInfo.KEY_CONTENT_URL, contentUrl);
                }
                String contentId = mediaInfo.contentId;
                if (contentId != null) {
                    bundle.putString(MediaInfo.KEY_CONTENT_ID, contentId);
                }
                // streamType and contentType of 0 count as unset and are omitted; readers using
                // getInt get 0 back for them.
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
                // A MediaInfo with only a source set yields a Bundle holding just the source key.
                return bundle;
        }
    }

    /**
     * setPadding replaces all four edges, so any padding the view got from its layout is
     * overwritten once insets arrive.
     */
    @Override
    public WindowInsetsHolder onApplyInsets(View view, WindowInsetsHolder insets) {
        switch (this.kind) {
            // Cases 0 to 25 each have their own branch, so padding for one kind can be changed
            // without touching the others.
            case 0:
                // The argument 7 is passed to getInsets unchanged in every branch; altering it in
                // one case changes only that kind.
                InsetValues localStorageInsets = insets.impl.getInsets(7);
                view.setPadding(localStorageInsets.left, localStorageInsets.top, localStorageInsets.right, localStorageInsets.bottom);
                // The holder is returned as received, with no edge altered.
                return insets;
            case 1:
                InsetValues movieInsets = insets.impl.getInsets(7);
                view.setPadding(movieInsets.left, movieInsets.top, movieInsets.right, movieInsets.bottom);
                return insets;
            case 2:
                InsetValues networkSpeedInsets = insets.impl.getInsets(7);
                view.setPadding(networkSpeedInsets.left, networkSpeedInsets.top, networkSpeedInsets.right, networkSpeedInsets.bottom);
                return insets;
            case 3:
                InsetValues notificationsInsets = insets.impl.getInsets(7);
                view.setPadding(notificationsInsets.left, notificationsInsets.top, notificationsInsets.right, notificationsInsets.bottom);
                return insets;
            case 4:
                InsetValues notificationsWebInsets = insets.impl.getInsets(7);
                view.setPadding(notificationsWebInsets.left, notificationsWebInsets.top, notificationsWebInsets.right, notificationsWebInsets.bottom);
                return insets;
            case 5:
                InsetValues openVpnInsets = insets.impl.getInsets(7);
                view.setPadding(openVpnInsets.left, openVpnInsets.top, openVpnInsets.right, openVpnInsets.bottom);
                return insets;
            case 6:
                InsetValues playlistInsets = insets.impl.getInsets(7);
                view.setPadding(playlistInsets.left, playlistInsets.top, playlistInsets.right, playlistInsets.bottom);
                return insets;
            case 7:
                InsetValues profileInsets = insets.impl.getInsets(7);
                view.setPadding(profileInsets.left, profileInsets.top, profileInsets.right, profileInsets.bottom);
                return insets;
            case 8:
                InsetValues radioInsets = insets.impl.getInsets(7);
                view.setPadding(radioInsets.left, radioInsets.top, radioInsets.right, radioInsets.bottom);
                return insets;
            case 9:
                InsetValues searchInsets = insets.impl.getInsets(7);
                view.setPadding(searchInsets.left, searchInsets.top, searchInsets.right, searchInsets.bottom);
                return insets;
            case 10:
                InsetValues selectPlayerInsets = insets.impl.getInsets(7);
                view.setPadding(selectPlayerInsets.left, selectPlayerInsets.top, selectPlayerInsets.right, selectPlayerInsets.bottom);
                return insets;
            case 11:
                InsetValues seriesInsets = insets.impl.getInsets(7);
                view.setPadding(seriesInsets.left, seriesInsets.top, seriesInsets.right, seriesInsets.bottom);
                return insets;
            case 12:
                InsetValues settingInsets = insets.impl.getInsets(7);
                view.setPadding(settingInsets.left, settingInsets.top, settingInsets.right, settingInsets.bottom);
                return insets;
            case 13:
                InsetValues settingAutomationInsets = insets.impl.getInsets(7);
                view.setPadding(settingAutomationInsets.left, settingAutomationInsets.top, settingAutomationInsets.right, settingAutomationInsets.bottom);
                return insets;
            case 14:
                InsetValues settingClearDataInsets = insets.impl.getInsets(7);
                view.setPadding(settingClearDataInsets.left, settingClearDataInsets.top, settingClearDataInsets.right, settingClearDataInsets.bottom);
                return insets;
            case 15:
                InsetValues settingFormatInsets = insets.impl.getInsets(7);
                view.setPadding(settingFormatInsets.left, settingFormatInsets.top, settingFormatInsets.right, settingFormatInsets.bottom);
                return insets;
            case 16:
                InsetValues settingGeneralInsets = insets.impl.getInsets(7);
                view.setPadding(settingGeneralInsets.left, settingGeneralInsets.top, settingGeneralInsets.right, settingGeneralInsets.bottom);
                return insets;
            case 17:
                InsetValues settingMultiScreenInsets = insets.impl.getInsets(7);
                view.setPadding(settingMultiScreenInsets.left, settingMultiScreenInsets.top, settingMultiScreenInsets.right, settingMultiScreenInsets.bottom);
                return insets;
            case 18:
                InsetValues settingPlayerInsets = insets.impl.getInsets(7);
                view.setPadding(settingPlayerInsets.left, settingPlayerInsets.top, settingPlayerInsets.right, settingPlayerInsets.bottom);
                return insets;
            case 19:
                InsetValues settingTimeFormatInsets = insets.impl.getInsets(7);
                view.setPadding(settingTimeFormatInsets.left, settingTimeFormatInsets.top, settingTimeFormatInsets.right, settingTimeFormatInsets.bottom);
                return insets;
            case 20:
                InsetValues settingUiInsets = insets.impl.getInsets(7);
                view.setPadding(settingUiInsets.left, settingUiInsets.top, settingUiInsets.right, settingUiInsets.bottom);
                return insets;
            case 21:
                InsetValues signInCodeInsets = insets.impl.getInsets(7);
                view.setPadding(signInCodeInsets.left, signInCodeInsets.top, signInCodeInsets.right, signInCodeInsets.bottom);
                return insets;
            case 22:
                InsetValues signInDeviceInsets = insets.impl.getInsets(7);
                view.setPadding(signInDeviceInsets.left, signInDeviceInsets.top, signInDeviceInsets.right, signInDeviceInsets.bottom);
                return insets;
            case 23:
                InsetValues singleStreamInsets = insets.impl.getInsets(7);
                view.setPadding(singleStreamInsets.left, singleStreamInsets.top, singleStreamInsets.right, singleStreamInsets.bottom);
                return insets;
            case 24:
                InsetValues trialInsets = insets.impl.getInsets(7);
                view.setPadding(trialInsets.left, trialInsets.top, trialInsets.right, trialInsets.bottom);
                return insets;
            case 25:
                InsetValues usersListInsets = insets.impl.getInsets(7);
                view.setPadding(usersListInsets.left, usersListInsets.top, usersListInsets.right, usersListInsets.bottom);
                return insets;
            // Any kind above 25 or below 0, including the apply-only kinds 27 and 28, lands here
            // and is padded the same way.
            default:
                InsetValues otherInsets = insets.impl.getInsets(7);
                view.setPadding(otherInsets.left, otherInsets.top, otherInsets.right, otherInsets.bottom);
                return insets;
        }
    }
}
