/*
 * Fills one list row with a feature request's title, counts, date, status label and vote button.
 * The constructor looks up every child view once, and callers then push values in through the
 * public setters. Each setter first checks that its view was found, so a layout without that view
 * is skipped rather than failing. The status sets the label text, its color and whether voting is
 * allowed, while the vote state sets the colors of the button, icon and texts. bindVoteClick
 * toggles the request's liked flag and count in place, repaints through setVoteState and reports
 * the change to the listener.
 */
package app.featurerequest.list;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.custom.IbFrRippleView;

import app.device.info.AppContextHolder;
import app.device.info.ColorTheme;
import app.platform.ThemeAttributes;
import listeners.PanelListener;
import models.FeatureRequest;
import settings.SettingsManager;
import ui.style.DateFormatter;
import ui.style.TextFormatter;
import ui.style.ViewUtils;

/**
 * Binds feature request data to the views of a list item.
 */

public class FeatureRequestViewHolder {
    private final TextView voteText;
    private final ImageView voteIcon;
    private final TextView titleText;
    private final TextView voteCountText;
    private final TextView commentCountText;
    private final TextView statusText;
    private final TextView dateText;
    private final IbFrRippleView voteButton;
    /**
     * Receives every vote toggle from the click handler set up in bindVoteClick, with
     * onItemSelected for an unvote and onItemDeselected for a vote.
     */
    private final PanelListener listener;
    /**
     * Kept so that setters can reach the row's Context to resolve strings, colors, drawables and
     * theme attributes.
     */
    private final View itemView;

    /**
     * findViewById returns null when an id is not in the inflated layout, which is why every
     * setter null-checks the view it writes to.
     */
    FeatureRequestViewHolder(View itemView, PanelListener listener) {
        this.itemView = itemView;
        this.listener = listener;

        voteText = itemView.findViewById(R.id.instabug_txt_feature_request_vote_txt);
        voteIcon = itemView.findViewById(R.id.instabug_txt_feature_request_vote_icon);
        titleText = itemView.findViewById(R.id.instabug_txt_feature_request_title);
        voteCountText = itemView.findViewById(R.id.instabug_txt_feature_request_vote_count);
        commentCountText = itemView.findViewById(R.id.instabug_txt_feature_request_comment_count);
        statusText = itemView.findViewById(R.id.instabug_txt_feature_request_status);
        dateText = itemView.findViewById(R.id.instabug_txt_feature_request_date);
        voteButton = itemView.findViewById(R.id.ib_btn_fr_vote);


    }


    /**
     * Every call passes this as finalHolder, so the color always lands on this row's status label,
     * and colorResId is only used when the request has no color code of its own.
     */
    private void setStatusColor(FeatureRequest featureRequest, FeatureRequestViewHolder finalHolder, Context context, int colorResId) {
        // A color sent with the feature request wins over the status default
        if (featureRequest.getColorCode() != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for a string it cannot parse.
            ViewUtils.applyColor(
                    finalHolder.statusText,
                    Color.parseColor(featureRequest.getColorCode()));

        } else {
            ViewUtils.applyColor(
                    finalHolder.statusText,
                    ContextCompat.getColor(
                            context,
                            colorResId
                    )
            );
        }
    }

    public void setCommentCount(int commentCount) {
        if (commentCountText != null)
            commentCountText.setText(TextFormatter.formatNumber(String.valueOf(commentCount)));
    }

    /**
     * The date is handed to DateFormatter together with the row's Context, which is why itemView
     * is kept as a field.
     */
    public void setDate(long date) {
        if (dateText != null)
            dateText.setText(DateFormatter.formatDate(itemView.getContext(), date));
    }

    /**
     * Needs both the label and the vote button, because the status also decides whether voting is
     * enabled.
     */
    public void setStatus(FeatureRequest featureRequest) {
        if (statusText == null || voteButton == null) return;

        // Each case sets the label string, the default color resource and the button's enabled
        // flag, and a value outside these five cases leaves all three as they were.
        switch (featureRequest.getStatus()) {
            case Open:
                statusText.setText(R.string.ib_feature_rq_status_open);

                setStatusColor(
                        featureRequest,
                        this,
                        itemView.getContext(),
                        R.color.ib_fr_color_opened
                );

                voteButton.setEnabled(true);
                break;
            case Planned:
                statusText.setText(R.string.ib_feature_rq_status_planned);
                setStatusColor(
                        featureRequest,
                        this,
                        itemView.getContext(),
                        R.color.ib_fr_color_planned
                );
                voteButton.setEnabled(true);

                break;
            case InProgress:
                statusText.setText(R.string.ib_feature_rq_status_inprogress);
                setStatusColor(
                        featureRequest,
                        this,
                        itemView.getContext(),
                        R.color.ib_fr_color_in_progress
                );
                voteButton.setEnabled(true);

                break;
            case MaybeLater:
                statusText.setText(R.string.ib_feature_rq_status_maybe_later);
                setStatusColor(
                        featureRequest,
                        this,
                        itemView.getContext(),
                        R.color.ib_fr_color_maybe_later
                );
                voteButton.setEnabled(true);

                break;
            case Completed:
                statusText.setText(R.string.ib_feature_rq_status_completed);
                setStatusColor(
                        featureRequest,
                        this,
                        itemView.getContext(),
                        R.color.ib_fr_color_completed
                );

                // Completed is the only status that disables voting, while the other four keep the
                // button enabled.
                voteButton.setEnabled(false);
                break;
        }
    }

    /**
     * The arrow drawable is reloaded on every call, so a tint from an earlier call is replaced by
     * the branch below rather than stacking.
     */
    public void setVoteState(Boolean voted) {

        if (voteIcon == null || voteText == null || voteCountText == null)
            return;

        voteIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                        itemView.getContext(),
                        R.drawable.ibg_fr_ic_vote_arrow
                )
        );
        // A voted row has a button filled with the configured primary color, with a white icon and
        // white texts on top.
        if (voted) {
            voteIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.ib_fr_white));


            ViewUtils.applyColor(voteButton, SettingsManager.getInstance().getPrimaryColor());
            voteCountText.setTextColor(ContextCompat.getColor(itemView.getContext(), android.R.color.white));
            voteText.setTextColor(ContextCompat.getColor(itemView.getContext(), android.R.color.white));

        } else {

            // An unvoted row has a white button, so the icon and text colors depend on the theme
            // in order to stay visible.
            ViewUtils.applyColor(voteButton, ContextCompat.getColor(itemView.getContext(), android.R.color.white));

            // The light theme uses one fixed color resource for all three, whereas other themes
            // tint the icon with a fixed color and take the text color from a theme attribute.
            if (AppContextHolder.getTheme() == ColorTheme.InstabugColorThemeLight) {
                voteIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.ib_fr_color_ptr_loading_txt));
                voteCountText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ib_fr_color_ptr_loading_txt));
                voteText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ib_fr_color_ptr_loading_txt));
            } else {
                voteIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.ib_fr_vote_text_dark));


                voteCountText.setTextColor(ThemeAttributes.resolveColor(itemView.getContext(), R.attr.instabug_fr_text_color));
                voteText.setTextColor(ThemeAttributes.resolveColor(itemView.getContext(), R.attr.instabug_fr_text_color));
            }
        }

    }

    /**
     * The title is parsed as HTML, so markup in it shows as styled text, and 63 is passed as the
     * flags value of Html.fromHtml.
     */
    public void setTitle(String title) {
        if (titleText != null)
            titleText.setText(Html.fromHtml(title, 63));
    }

    public void setVoteCount(int voteCount) {
        if (voteCountText != null)
            voteCountText.setText(TextFormatter.formatNumber((voteCount) + ""));
    }

    /**
     * The listener is replaced on each bind, so a reused row acts on the request it was last bound
     * to.
     */
    public void bindVoteClick(final FeatureRequest featureRequest) {
        if (voteButton != null) {
            voteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, a liked request with 5 likes becomes unliked with 4, the row
                    // repaints as unvoted with a grey ripple, and then onItemSelected fires.
                    if (featureRequest.isLiked()) {

                        featureRequest.setLikesCount(featureRequest.getLikesCount() - 1);
                        featureRequest.setLiked(false);
                        setVoteState(featureRequest.isLiked());
                        ((IbFrRippleView) v).setRippleColor(Color.parseColor("#888888"));

                        listener.onItemSelected(featureRequest);

                    } else {
                        // For example, an unliked request with 5 likes becomes liked with 6, the
                        // ripple turns white, the row repaints as voted, and then onItemDeselected
                        // fires.
                        featureRequest.setLiked(true);
                        featureRequest.setLikesCount(featureRequest.getLikesCount() + 1);
                        ((IbFrRippleView) v).setRippleColor(Color.parseColor("#ffffff"));

                        setVoteState(featureRequest.isLiked());
                        listener.onItemDeselected(featureRequest);
                    }
                }
            });
        }
    }
}
