package app.browse;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.nemosofts.material.SmoothCheckBox;
import androidx.nemosofts.material.Toasty;
import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

import lantevik.streambox.activity.SelectPlayerActivity;
import lantevik.streambox.activity.SettingActivity;
import lantevik.streambox.activity.WebActivity;

import app.list.t_2;

import r8.u_2;

import v1.k1_2;
import v1.v0_2;

/**
 * One click listener for many views. The type fixes both the branch and what target must be, and a
 * mismatched target throws ClassCastException on click. Any type not listed, including negative
 * values, finishes target as a WebActivity.
 */
public final class ClickDispatcher implements android.view.View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0: {
                final LiveTvFragment host = (LiveTvFragment) this.target;
                host.emptyView.setVisibility(View.GONE);
                host.retryLoad();
                break;
            }
            case 1: {
                ((androidx.mediarouter.app.g_2) this.target).dismiss();
                return;
            }
            case 2: {
                SmoothCheckBox.d((SmoothCheckBox) this.target, view);
                return;
            }
            case 3: {
                Toasty.a((Dialog) this.target, view);
                return;
            }
            case 4: {
                com.google.android.material.datepicker.n_2 listener = (com.google.android.material.datepicker.n_2) this.target;
                listener.g();
                throw null;
            }
            case 5: {
                final t_2 controlView = (t_2) this.target;
                final boolean b2 = controlView.K0;
                final boolean b3 = !b2;
                controlView.o(b3);
                return;
            }
            case 6: {
                o4.h_2 trackEntry = (o4.h_2) this.target;
                t_2 controlView = trackEntry.d;
                v0_2 player = controlView.J0;
                // Acts only when a player is set and o0(29) returns true. Otherwise the click is
                // ignored and K stays open.
                if (player != null && player.o0(29)) {
                    k1_2 parameters = controlView.J0.C0();
                    controlView.J0.p0(parameters.a().d(1).h(1, false).b());
                    o4.o_2 settingsEntry = controlView.F;
                    String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    ((String[]) settingsEntry.c)[1] = string;
                    controlView.K.dismiss();
                }
                return;
            }
            case 7: {
                final o4.n_2 holder = (o4.n_2) this.target;
                final t_2 controlView = holder.x;
                RecyclerView.Adapter bindingAdapter = holder.s;
                // Stays -1 when the holder has no binding adapter, no RecyclerView, no adapter, or
                // no adapter position.
                int position = -1;
                if (bindingAdapter != null) {
                    RecyclerView recyclerView = holder.r;
                    if (recyclerView != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            int adapterPosition = holder.r.J(holder);
                            if (adapterPosition != -1) {
                                position = adapter.findRelativeAdapterPositionIn(holder.s, holder, adapterPosition);
                            }
                        }
                    }
                }
                View anchor = controlView.c0;
                // Position 0 opens G and position 1 opens I. Anything else, including -1, only
                // dismisses K.
                if (position == 0) {
                    o4.l_2 firstPage = controlView.G;
                    anchor.getClass();
                    controlView.e(firstPage);
                } else if (position == 1) {
                    o4.h_2 secondPage = controlView.I;
                    anchor.getClass();
                    controlView.e(secondPage);
                } else {
                    controlView.K.dismiss();
                }
                break;
            }
            case 8: {
                o4.h_2 trackEntry = (o4.h_2) this.target;
                v0_2 player = trackEntry.d.J0;
                // Same guard as type 6, but here K is dismissed without changing any label.
                if (player != null && player.o0(29)) {
                    k1_2 parameters = trackEntry.d.J0.C0();
                    trackEntry.d.J0.p0(parameters.a().h(3, true).b());
                    trackEntry.d.K.dismiss();
                }
                return;
            }
            case 9: {
                o4.y_2 controlLayout = (o4.y_2) this.target;
                // g() runs on every click, even when the view is neither overflow button.
                controlLayout.g();
                if (view.getId() == R.id.exo_overflow_show) {
                    controlLayout.q.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    controlLayout.r.start();
                }
                return;
            }
            case 10: {
                final r8.d_2 delegate = (r8.d_2) this.target;
                final EditText editText = delegate.i;
                // Without an EditText nothing happens. p() still runs when getText() returns null.
                if (editText != null) {
                    final Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.p();
                    break;
                }
                break;
            }
            case 11: {
                ((r8.k_2) this.target).t();
                return;
            }
            case 12: {
                final u_2 delegate = (u_2) this.target;
                final TextView editText = delegate.f;
                if (editText != null) {
                    // The selection end is read before the transformation is swapped and restored
                    // after it, so the caret keeps its place. A negative value means no selection
                    // and is not restored.
                    final int selectionEnd = editText.getSelectionEnd();
                    final TextView currentText = delegate.f;
                    // Toggles between plain and masked text. Any transformation other than the
                    // password one is replaced with the password mask.
                    if (currentText != null && currentText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        delegate.f.setTransformationMethod(null);
                    }
                    else {
                        delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd);
                    }
                    delegate.p();
                }
                return;
            }
            case 13: {
                ((lantevik.streambox.activity.AboutUsActivity) this.target).finish();
                return;
            }
            case 14: {
                ((lantevik.streambox.activity.CatchUpActivity) this.target).finish();
                return;
            }
            case 15: {
                ((lantevik.streambox.activity.CatchUpEpgActivity) this.target).finish();
                return;
            }
            case 16: {
                ((lantevik.streambox.activity.CatchUpLiveActivity) this.target).finish();
                return;
            }
            case 17: {
                ((lantevik.streambox.activity.CategoriesActivity) this.target).finish();
                return;
            }
            case 18: {
                ((lantevik.streambox.activity.DownloadActivity) this.target).finish();
                return;
            }
            case 19: {
                ((lantevik.streambox.activity.EPGOneActivity) this.target).finish();
                return;
            }
            case 20: {
                ((lantevik.streambox.activity.FilterCategoriesActivity) this.target).applyFilter();
                return;
            }
            case 21: {
                ((lantevik.streambox.activity.GalleryActivity) this.target).finish();
                return;
            }
            case 22: {
                ((lantevik.streambox.activity.NotificationsActivity) this.target).finish();
                return;
            }
            case 23: {
                ((lantevik.streambox.activity.NotificationsWebActivity) this.target).finish();
                return;
            }
            case 24: {
                ((lantevik.streambox.activity.ProfileActivity) this.target).finish();
                return;
            }
            case 25: {
                final lantevik.streambox.activity.SelectPlayerActivity selectPlayerActivity = (lantevik.streambox.activity.SelectPlayerActivity) this.target;
                selectPlayerActivity.getClass();
                // Opens the terms page in WebActivity with a localized page title.
                Intent intent = new Intent(selectPlayerActivity, WebActivity.class);
                intent.putExtra("web_url", "https://app.example/terms");
                intent.putExtra("page_title", selectPlayerActivity.getResources().getString(R.string.terms_and_conditions));
                i0.h_2.startActivity(selectPlayerActivity, intent, null);
                return;
            }
            case 26: {
                ((SettingActivity) this.target).finish();
                return;
            }
            case 27: {
                ((lantevik.streambox.activity.SettingClearDataActivity) this.target).finish();
                return;
            }
            case 28: {
                final lantevik.streambox.activity.UsersListActivity usersListActivity = (lantevik.streambox.activity.UsersListActivity) this.target;
                usersListActivity.getClass();
                final Intent intent2 = new Intent(usersListActivity, SelectPlayerActivity.class);
                // The intent carries flag value 67108864 and an empty "from" extra. This activity
                // finishes right after starting the next one.
                intent2.setFlags(67108864);
                intent2.putExtra("from", "");
                usersListActivity.startActivity(intent2);
                usersListActivity.finish();
                return;
            }
            default: {
                ((WebActivity) this.target).finish();
                return;
            }
        }
    }
}
