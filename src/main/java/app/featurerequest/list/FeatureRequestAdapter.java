/*
 * Supplies rows for a list of feature requests. The presenter decides how many rows exist and
 * fills each row's holder, so this adapter only inflates or recycles row views and their holders.
 * Tapping a whole row passes its position to the panel listener through onPageChanged.
 */
package app.featurerequest.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.instabug.featuresrequest.R;

import listeners.PanelListener;

public class FeatureRequestAdapter extends BaseAdapter {

    private FeatureRequestPresenter presenter;
    private PanelListener listener;

    FeatureRequestAdapter(FeatureRequestPresenter presenter, PanelListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return presenter.getItemsCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a model object, so row data is only reached
        // through the presenter.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeatureRequestViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.ib_fr_feature_request_item, parent, false);
            holder = new FeatureRequestViewHolder(convertView, listener);

            // Storing the holder as the view tag lets a recycled convertView reuse the child views
            // it already looked up, with no second inflation.
            convertView.setTag(holder);
        } else {
            holder = (FeatureRequestViewHolder) convertView.getTag();
        }
        presenter.bindItem(position, holder);
        // A new listener is set on every bind, so a recycled row reports the position it now shows
        // and not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPageChanged(position);
            }
        });

        return convertView;
    }

}
