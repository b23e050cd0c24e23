/*
 * Renders user comments as rows, each with a round avatar loaded with Glide, a star rating, the
 * name, a service description, the time and the comment text. setCommentModels swaps the list and
 * redraws the rows. No rows are shown before a list is set. Rows have no click handling.
 */
package com.game.huashj0s.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.candj.base.Utils.GlideCircleTransfromUtil;
import com.candj.base.customView.StarBarView;
import com.game.huashj0s.R;
import com.game.huashj0s.model.CommentModel;

import java.util.List;

public class CommentAdapter extends Adapter {

    private List<CommentModel> commentModels;
    private Context mContext;

    public void setCommentModels(List<CommentModel> commentModels) {
        this.commentModels = commentModels;
        notifyDataSetChanged();
    }

    public CommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        if (null != commentModels) {
            CommentModel model = commentModels.get(i);
            // Glide loads the avatar from the model's path, crops it to a circle with the shared
            // transform, and shows the default icon if the load fails.
            Glide.with(mContext).load(model.getHeadPath()).transform(new GlideCircleTransfromUtil(mContext)).error(R.mipmap.icon_defuld).into(holder.iv_header);
            // The score is stored as text and parsed as a base-10 int, so "4" gives 4 stars. Text
            // that is not an integer, or null, makes parseInt throw.
            holder.sbv_starbar.setStar(Integer.parseInt(model.getScore()));
            holder.tv_name.setText(model.getName());
            // The service view shows the score description, not the numeric score.
            holder.tv_service.setText(model.getScoreDesc());
            holder.tv_time.setText(model.getTime());
            holder.tv_content.setText(model.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return null != commentModels ? commentModels.size() : 0;
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat findViewById.
     */
    public class CommentViewHolder extends ViewHolder {

        private ImageView iv_header;
        private TextView tv_name, tv_time, tv_score, tv_service, tv_content;
        private StarBarView sbv_starbar;

        public CommentViewHolder(View view) {
            super(view);
            iv_header = view.findViewById(R.id.iv_header);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_score = view.findViewById(R.id.tv_score);
            tv_service = view.findViewById(R.id.tv_service);
            tv_content = view.findViewById(R.id.tv_content);
            sbv_starbar = view.findViewById(R.id.sbv_starbar);
        }
    }
}
