/*
 * Stores notes as one JSON array under key "notes" in the private preferences file "notes". The
 * two static helpers read and rewrite it whole, and the writing screen uses them too. The list
 * screen reads the notes once when it is created and binds them to a two-line list, text above
 * time. An empty-state view shows when there are none.
 */
package com.branerix.lvtu.activty;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branerix.lvtu.R;
import com.branerix.lvtu.d.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored notes, newest first.
 */
public class NoteActivity extends BaseActivity {

    /**
     * One note as Gson stores it, matched by field names; time is in epoch milliseconds.
     */
    static class Note {
        String text;
        long time;
    }

    /**
     * The notes stored in the app's preferences as a JSON list, newest first.
     */
    static List<Note> loadNotes(Context context) {
        // "[]" is the default, so a first run yields an empty list rather than null.
        String json = context.getSharedPreferences("notes", Context.MODE_PRIVATE).getString("notes", "[]");
        // The TypeToken carries the generic element type Gson needs; the result is an ArrayList,
        // so callers may insert into it.
        return new Gson().fromJson(json, new TypeToken<ArrayList<Note>>() {
        }.getType());
    }

    static void saveNotes(Context context, List<Note> notes) {
        // apply writes in the background, and the whole list replaces the stored one.
        context.getSharedPreferences("notes", Context.MODE_PRIVATE).edit().putString("notes", new Gson().toJson(notes)).apply();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle("我的笔记");
        List<Note> notes = loadNotes(this);
        findViewById(R.id.tvEmpty).setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Note note = notes.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(note.text);
                ((TextView) holder.itemView.findViewById(android.R.id.text2))
                        .setText(DateFormat.format("yyyy-MM-dd HH:mm", note.time));
            }

            @Override
            public int getItemCount() {
                return notes.size();
            }
        });
    }
}
