/*
 * Adapts a list of Rank entries to RecyclerView rows inflated from item_rank_nomal, each showing
 * an avatar, name, rank and total points. The adapter keeps the caller's list rather than a copy,
 * so the owner changes that list in place and then calls notifyDataSetChanged().
 */
package com.pelvatec.patriarch.ui.find.rank;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.Rank;

import java.util.List;

public class RankNomalAdapter extends RecyclerView.Adapter<RankNomalAdapter.NomalHolder> {
    private List<Rank> ranks;

    public RankNomalAdapter(List<Rank> ranks) {
        this.ranks = ranks;
    }

    @NonNull
    @Override
    public NomalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rank_nomal, parent, false);
        return new NomalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NomalHolder holder, int position) {
        Rank ran = ranks.get(position);
        // A non-empty avatar URL is loaded at Quality30; otherwise a circular bitmap is drawn from
        // the name at 36dp, which is 108 px on a density-3 screen.
        if (!TextUtils.isEmpty(ran.getStudentAvatar()))
            ImageLoader.loadImageWithQualityDefault(holder.logoIv.getContext(),
                    ran.getStudentAvatar(), Quality.Quality30, holder.logoIv);
        else
            holder.logoIv.setImageBitmap(RongGenerate.createCircleAvatar(
                    ran.getStudentName(),
                    DisplayUtil.dp2px(holder.logoIv.getContext(), 36), 12));
        holder.nameText.setText(ran.getStudentName());
        // Appending "" turns the numbers into text, so setText receives a string rather than an
        // int that would be read as a resource ID.
        holder.rankText.setText(ran.getRank() + "");
        holder.scoreText.setText(ran.getTotalPoint() + "");
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    /**
     * Finds the four row views once, when the row is created, so binding does not search the
     * layout again.
     */
    public static class NomalHolder extends RecyclerView.ViewHolder {
        private TextView rankText, nameText, scoreText;
        private ImageView logoIv;

        public NomalHolder(@NonNull View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.tvrank);
            logoIv = itemView.findViewById(R.id.ivlogo);
            nameText = itemView.findViewById(R.id.tvtitle);
            scoreText = itemView.findViewById(R.id.tvscore);
        }
    }
}
