/*
 * Looks up the editorial cell's image, text and label views once from the inflated view and
 * returns them through plain getters.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView;
import uk.co.quarator.iplayer.kids.R;

public class EditorialCellViewHolder extends RecyclerView.ViewHolder {
    private View view;
    private ImageChefAspectFitImageView image;
    private TextView typeLabel;
    private TextView title;
    private TextView countLabel;
    private TextView editorialLabel;

    /**
     * Each cast assumes the view type at that id; a missing id leaves the field null.
     */
    public EditorialCellViewHolder(View view) {
        super(view);
        this.view = view;
        image = (ImageChefAspectFitImageView) view.findViewById(R.id.collection_cell_image);
        typeLabel = (TextView) view.findViewById(R.id.programme_collection_type_label);
        title = (TextView) view.findViewById(R.id.collection_title);
        countLabel = (TextView) view.findViewById(R.id.collection_programme_count);
        editorialLabel = (TextView) view.findViewById(R.id.editorial_label);
    }

    /**
     * The same view passed to the constructor, which RecyclerView also holds as itemView.
     */
    public View getItemView() {
        return view;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getEditorialLabel() {
        return editorialLabel;
    }

    public TextView getCountLabel() {
        return countLabel;
    }

    public ImageChefAspectFitImageView getImage() {
        return image;
    }

    public TextView getTypeLabel() {
        return typeLabel;
    }
}
