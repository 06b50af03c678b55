/*
 * A VectorDrawable view that installs the external-link icon at construction. Both constructors
 * call the parent constructor first and then initShapes, which has ExternalLinkIconShapes fill the
 * shape list.
 */
package uk.co.quarator.iplayer.ui.toolkit.atoms.external_link_icon;

import android.content.Context;
import android.util.AttributeSet;

public class ExternalLinkIcon extends VectorDrawable {

    public ExternalLinkIcon(Context context, AttributeSet attrs) {

        super(context,attrs);

        initShapes();
    }

    public ExternalLinkIcon(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context,attrs,defStyleAttr);

        initShapes();
    }

    private void initShapes(){

        new ExternalLinkIconShapes().applyShapes(this);
    }

}
