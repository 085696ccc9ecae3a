/*
 * Binds a mixed list to RecyclerView rows. getItemViewType decides for each position whether the
 * row is the ad or a text entry, and onCreateViewHolder inflates a separate layout for each type.
 * onBindViewHolder then moves the ad view into its holder's container, or sets the entry text. The
 * list and the ad position are set once in the constructor, and the adapter itself never changes
 * them.
 */
package ml.intlfree.aquariumrechner;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

/**
 * Adapter of the list menus: every row is a String, except the row at iWerbungPosition, which
 * holds the NativeExpressAdView (0 means there is no ad row).
 */
class MenuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_AD_VIEW = 0;
    private static final int TYPE_EINTRAG = 1;

    /**
     * Stored as passed, not copied. Its size is the row count, and the element at each position
     * must match the type getItemViewType gives there: a String for an entry, the
     * NativeExpressAdView at the ad position.
     */
    private List<Object> listEintraege;
    private int iWerbungPosition;

    MenuRvAdapter(List<Object> listEintraege, int iWerbungPosition) {
        this.listEintraege = listEintraege;
        this.iWerbungPosition = iWerbungPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int iViewType) {
        if (iViewType == TYPE_AD_VIEW) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_recyclerview_admob_items, viewGroup, false);
            return new NativeExpressAdViewHolder(v);
        }
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_recyclerview_items, viewGroup, false);
        return new EintragViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int iPosition) {
        if (getItemViewType(iPosition) == TYPE_AD_VIEW) {
            // Throws a ClassCastException if the element at iWerbungPosition is not the ad view.
            NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) listEintraege.get(iPosition);
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            // A recycled holder may still contain a view, so the container is emptied before the
            // ad goes in.
            viewGroup.removeAllViews();

            // A view can have only one parent, so the ad leaves an older holder first.
            if (nativeExpressAdView.getParent() != null) {
                ((ViewGroup) nativeExpressAdView.getParent()).removeView(nativeExpressAdView);
            }
            viewGroup.addView(nativeExpressAdView);
        } else {
            ((EintragViewHolder) holder).tvEintrag.setText((String) listEintraege.get(iPosition));
        }
    }

    @Override
    public int getItemCount() {
        return listEintraege.size();
    }

    @Override
    public int getItemViewType(int iPosition) {
        // Because 0 means no ad, the first row is always an entry. For example, iWerbungPosition 3
        // makes only row 3 an ad.
        if ((iPosition == iWerbungPosition) & (iWerbungPosition != 0)) return TYPE_AD_VIEW;
        return TYPE_EINTRAG;
    }

    public class EintragViewHolder extends RecyclerView.ViewHolder {
        TextView tvEintrag;

        EintragViewHolder(View itemView) {
            super(itemView);
            tvEintrag = itemView.findViewById(R.id.tv_eintrag);
        }
    }

    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        NativeExpressAdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
