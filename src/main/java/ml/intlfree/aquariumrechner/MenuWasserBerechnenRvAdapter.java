/*
 * Turns the menu list into RecyclerView rows of three kinds: an ad slot, a single-line entry and a
 * two-line entry. getItemViewType picks the kind from the position and the ad index, and
 * onCreateViewHolder inflates the layout for that kind. onBindViewHolder then fills the row from
 * the list shared with the activity. The chosen kind must agree with what is stored at that
 * position, because binding casts the item to either NativeExpressAdView or String[].
 */
package ml.intlfree.aquariumrechner;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

class MenuWasserBerechnenRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_AD_VIEW = 0;
    private static final int TYPE_OHNE_PFEIL = 1;
    private static final int TYPE_MIT_PFEIL = 2;

    /**
     * The same list object the activity fills and routes clicks from; its size is the item count.
     */
    private List<Object> listEintraege;
    /**
     * Fixed at construction; 0 means there is no ad row.
     */
    private int iWerbungPosition;

    MenuWasserBerechnenRvAdapter(List<Object> listEintraege, int iWerbungPosition) {
        this.listEintraege = listEintraege;
        this.iWerbungPosition = iWerbungPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int iViewType) {
        View v;

        switch (iViewType) {
            case TYPE_AD_VIEW:
                // Ad rows get an empty container; the ad view itself is attached during binding.
                v =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_recyclerview_admob_items, viewGroup,false);
                return new NativeExpressAdViewHolder(v);

            case TYPE_OHNE_PFEIL:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_recyclerview_items, viewGroup, false);
                return new EintragViewHolder(v, iViewType);

            // Covers TYPE_MIT_PFEIL, the layout with two text views.
            default:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_wasser_berechnen_rv_items, viewGroup, false);
                return new EintragViewHolder(v, iViewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int iPosition) {

        switch (getItemViewType(iPosition)) {
            case TYPE_AD_VIEW:
                NativeExpressAdViewHolder nativeExpressAdViewHolder = (NativeExpressAdViewHolder) holder;
                NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) listEintraege.get(iPosition);

                ViewGroup viewGroup = (ViewGroup) nativeExpressAdViewHolder.itemView;
                // A recycled holder may still contain an earlier child, so the container is
                // cleared first.
                viewGroup.removeAllViews();

                // A view can have only one parent and addView throws otherwise, so the ad view is
                // detached from any container it was bound to before.
                if (nativeExpressAdView.getParent() != null) {
                    ((ViewGroup) nativeExpressAdView.getParent()).removeView(nativeExpressAdView);
                }

                viewGroup.addView(nativeExpressAdView);
                break;

            case TYPE_OHNE_PFEIL:
                EintragViewHolder eintragViewHolder = (EintragViewHolder) holder;
                String[] eintrag = (String[]) listEintraege.get(iPosition);
                eintragViewHolder.tvEintraege.setText(eintrag[0]);
                break;

            case TYPE_MIT_PFEIL:
                EintragViewHolder eintragViewHolderEintragMitPfeil = (EintragViewHolder) holder;
                String[] eintragZwei = (String[]) listEintraege.get(iPosition);
                // Index 0 is the main label and index 1 the subtitle, as built in
                // eintraegeHinzufuegen.
                eintragViewHolderEintragMitPfeil.tvEintraegeZu.setText(eintragZwei[0]);
                eintragViewHolderEintragMitPfeil.tvEintraegeVon.setText(eintragZwei[1]);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listEintraege.size();
    }

    // Single-line entries sit at fixed list indices; after the ad position they move down by one
    @Override
    public int getItemViewType(int iPosition) {

        // Example with the ad at 5: positions 0 and 1 are single-line, 5 is the ad, and 14 and 18
        // are single-line because the rows from 13 and 17 moved down; every other position is
        // two-line. With no ad (0), the single-line rows are 0, 1, 13 and 17. The & and |
        // operators evaluate both sides, which gives the same result as && and || here.
        if ((iPosition == iWerbungPosition) & (iWerbungPosition != 0)) return TYPE_AD_VIEW;
            else if (iPosition == 0) return TYPE_OHNE_PFEIL;
            else if (((iPosition == 1) & (iWerbungPosition == 0)) | ((iPosition == 1) & (iPosition < iWerbungPosition)))
                return TYPE_OHNE_PFEIL;
            else if ((iPosition == 2) & (iPosition > iWerbungPosition) & (iWerbungPosition != 0)) return TYPE_OHNE_PFEIL;
            else if (((iPosition == 13) & (iWerbungPosition == 0)) | ((iPosition == 13) & (iPosition < iWerbungPosition)))
                return TYPE_OHNE_PFEIL;
            else if ((iPosition == 14) & (iPosition > iWerbungPosition) & (iWerbungPosition != 0)) return TYPE_OHNE_PFEIL;
            else if (((iPosition == 17) & (iWerbungPosition == 0)) | ((iPosition == 17) & (iPosition < iWerbungPosition)))
                return TYPE_OHNE_PFEIL;
            else if ((iPosition == 18) & (iPosition > iWerbungPosition) & (iWerbungPosition != 0)) return TYPE_OHNE_PFEIL;
            else {
                return TYPE_MIT_PFEIL;
            }
    }

    public class EintragViewHolder extends RecyclerView.ViewHolder {
        TextView tvEintraege;
        TextView tvEintraegeZu;
        TextView tvEintraegeVon;

        public EintragViewHolder(View itemView, int iViewTyp) {
            super(itemView);

            // Only the views of the given type are looked up and the others stay null, so a holder
            // must be bound only with its own type.
            if (iViewTyp == TYPE_OHNE_PFEIL) tvEintraege = itemView.findViewById(R.id.tv_eintrag);
            else if (iViewTyp == TYPE_MIT_PFEIL) {
                tvEintraegeZu = itemView.findViewById(R.id.tv_eintrag_zu);
                tvEintraegeVon = itemView.findViewById(R.id.tv_eintrag_von);

            }
        }
    }

    /**
     * Holds just the inflated container; the ad view is added in onBindViewHolder.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        NativeExpressAdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
