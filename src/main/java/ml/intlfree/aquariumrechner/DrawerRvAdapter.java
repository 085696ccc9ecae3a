/*
 * Supplies the rows of a RecyclerView drawer list: a header at position 0, then one row for each
 * of the 14 entries in two parallel arrays, shifted by one. getItemViewType decides the layout
 * from the position alone, and positions 7 and 13 become separators. Those positions line up with
 * the empty titles and zero icons at array indices 6 and 12. Only item rows are bound, using the
 * position minus one as the array index.
 */
package ml.intlfree.aquariumrechner;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class DrawerRvAdapter extends RecyclerView.Adapter<DrawerRvAdapter.ViewHolder>
{
    /**
     * Titles and icons are parallel arrays of equal length. Index i of one always belongs with
     * index i of the other.
     */
    private String mNavTitles[];
    private int mIcons[];
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_SEPARATOR = 2;


    DrawerRvAdapter(Context context)
    {
        mNavTitles = new String[]
                {
                        context.getString(R.string.menuaquarium),
                        context.getString(R.string.menufische),
                        context.getString(R.string.menuduengung),
                        context.getString(R.string.menuwasser),
                        context.getString(R.string.technik),
                        context.getString(R.string.menuverschiedenes),
                        "",
                        context.getString(R.string.teilen),
                        context.getString(R.string.einstellungen),
                        context.getString(R.string.hilfe),
                        context.getString(R.string.feedback),
                        context.getString(R.string.bewertung),
                        "",
                        context.getString(R.string.ueber)
                };

        mIcons = new int[]
                {
                        R.drawable.ic_drawer_aquarium,
                        R.drawable.ic_drawer_fisch,
                        R.drawable.ic_drawer_duenger,
                        R.drawable.ic_drawer_wasser,
                        R.drawable.ic_drawer_filterung,
                        R.drawable.ic_drawer_verschiedenes,
                        0,
                        R.drawable.ic_drawer_teilen,
                        R.drawable.ic_drawer_einstellungen,
                        R.drawable.ic_drawer_hilfe,
                        R.drawable.ic_drawer_feedback,
                        R.drawable.ic_drawer_daumen_hoch,
                        0,
                        R.drawable.ic_drawer_info,
                };
    }


    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv;
        ImageView iv;
        int Holderid;


        /**
         * Only item holders look up their views and set Holderid. Header and separator holders
         * keep null views and Holderid 0.
         */
        public ViewHolder(View itemView, int ViewType)
        {
            super(itemView);

            if (ViewType == TYPE_ITEM)
            {
                iv = itemView.findViewById(R.id.iv);
                tv = itemView.findViewById(R.id.tv);

                // Schriftart aus den Assets holen
                Typeface roboto = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/roboto_medium.ttf");

                // Schriftart der TextViews ändern
                tv.setTypeface(roboto);

                Holderid = TYPE_ITEM;
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_ITEM)
        {
            View item_drawer = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_rv_item, parent, false);
            return new ViewHolder(item_drawer, viewType);
        }

        else if (viewType == TYPE_HEADER)
        {
            View header_drawer = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_rv_header, parent, false);
            return new ViewHolder(header_drawer, viewType);
        }

        else if (viewType == TYPE_SEPARATOR)
        {
            View separator_drawer = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_rv_separator, parent, false);
            return new ViewHolder(separator_drawer, viewType);
        }

        // null is returned only for a type outside the three constants, and getItemViewType never
        // returns such a type.
        return null;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        if (holder.Holderid == TYPE_ITEM)
        {
            // The header takes position 0, so position 1 maps to index 0, the menuaquarium title.
            holder.tv.setText(mNavTitles[position - 1]);
            holder.iv.setImageResource(mIcons[position - 1]);
        }
    }


    @Override
    public int getItemCount()
    {
        // The extra row is the header, so the 14 array entries give 15 rows.
        return mNavTitles.length + 1;
    }


    @Override
    public int getItemViewType(int position)
    {
        if (position == 0)
        {
            return TYPE_HEADER;
        }

        // The separators sit on the array slots holding "" and 0. If entries are added to or
        // removed from the arrays, these positions must be moved to match.
        if (position == 7 | position == 13)
        {
            return TYPE_SEPARATOR;
        }

        else
        {
            return TYPE_ITEM;
        }
    }
}
