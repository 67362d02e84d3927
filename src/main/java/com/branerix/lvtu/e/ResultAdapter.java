/*
 * Shows recognition items in a two-line list, keyword above a confidence line; setList swaps in
 * the caller's list and redraws every row.
 */
package com.branerix.lvtu.e;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branerix.lvtu.entity.RecognitionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One row a recognition result: its keyword and its score.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.Holder> {

    /**
     * Starts empty, so there are no rows until setList is called.
     */
    private List<RecognitionResult.Item> list = new ArrayList<>();

    public void setList(List<RecognitionResult.Item> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RecognitionResult.Item item = list.get(position);
        holder.text1.setText(item.getKeyword());
        // The score is read as a fraction: 0.75 times 100 is 75, %.0f rounds to a whole number and
        // %% prints the percent sign, giving "可信度 75%".
        holder.text2.setText(String.format(Locale.CHINA, "可信度 %.0f%%", item.getScore() * 100));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two text views once per row view, so binding only sets text.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text1;
        final TextView text2;

        Holder(View itemView) {
            super(itemView);
            text1 = itemView.findViewById(android.R.id.text1);
            text2 = itemView.findViewById(android.R.id.text2);
        }
    }
}
