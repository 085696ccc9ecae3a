/*
 * Adapter for a RecyclerView that shows one row per carbonate-hardness entry beside its CO2 entry,
 * with the CO2 cell coloured from a colour resource at the same index. The three arrays are
 * parallel: the row count comes from strArrKarbonathaerte, so the other two arrays need at least
 * that many entries. Every row uses view type 1, which inflates the row layout and sets a font on
 * both text views.
 */
package ml.intlfree.aquariumrechner;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WasserPruefenCO2Adapter extends RecyclerView.Adapter<WasserPruefenCO2Adapter.ViewHolder> {
    private final static int TYPE_ITEM = 1;

    Context mContext;

    private String[] strArrKarbonathaerte;
    private String[] strArrKohlendioxid;

    private int[] iArrFarben;

    WasserPruefenCO2Adapter(Context context, String[] strArrKarbonathaerte, String[] strArrKohlendioxid, int[] iArrFarben) {
        mContext = context;
        this.strArrKarbonathaerte = strArrKarbonathaerte;
        this.strArrKohlendioxid = strArrKohlendioxid;
        this.iArrFarben = iArrFarben;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        // getItemViewType returns 1 for every position, so each row takes this branch.
        if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasser_pruefen_co2_rv_item, parent, false);
            return new ViewHolder(v, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.Holderid == 1) {
            holder.tvKarbonathaerte.setText(strArrKarbonathaerte[position]);
            holder.tvKohlendioxid.setText(strArrKohlendioxid[position]);
            // iArrFarben holds colour resource ids, resolved to colours through ContextCompat.
            holder.tvKohlendioxid.setBackgroundColor(ContextCompat.getColor(mContext, iArrFarben[position]));
        }
    }

    @Override
    public int getItemCount() {
        return strArrKarbonathaerte.length;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvKarbonathaerte;
        TextView tvKohlendioxid;
        /**
         * Set to 1 only when the holder is built with TYPE_ITEM; onBindViewHolder fills the views
         * only in that case.
         */
        int Holderid;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView);

            if (ViewType == TYPE_ITEM) {
                // The font is loaded from the assets once for each new holder and applied to both
                // cells.
                Typeface robotoMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/roboto_medium.ttf");

                tvKarbonathaerte = (TextView) itemView.findViewById(R.id.tv_karbonathaerte);
                tvKarbonathaerte.setTypeface(robotoMedium);

                tvKohlendioxid = (TextView) itemView.findViewById(R.id.tv_kohlendioxid);
                tvKohlendioxid.setTypeface(robotoMedium);

                Holderid = 1;
            }
        }
    }
}
