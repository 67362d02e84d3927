/*
 * Checks the typed text, then puts it as a new note at the head of the stored list and closes; the
 * list screen reads the same preferences.
 */
package com.branerix.lvtu.activty;

import android.widget.EditText;

import com.branerix.lvtu.R;
import com.branerix.lvtu.d.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

/**
 * Writes a note; saving stores it first in the list and closes the screen.
 */
public class NoteWriteActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_write;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle("写笔记");
        EditText etNote = findViewById(R.id.etNote);
        findViewById(R.id.btnSave).setOnClickListener(v -> {
            // Trimming makes text of only spaces count as empty, which shows a tip and saves
            // nothing.
            String text = etNote.getText().toString().trim();
            if (text.isEmpty()) {
                showNoticeTip(topBar, "请输入笔记内容");
                return;
            }
            NoteActivity.Note note = new NoteActivity.Note();
            note.text = text;
            note.time = System.currentTimeMillis();
            // Reloading right before adding keeps notes stored since this screen opened, and
            // inserting at 0 keeps the newest first.
            List<NoteActivity.Note> notes = NoteActivity.loadNotes(this);
            notes.add(0, note);
            NoteActivity.saveNotes(this, notes);
            finish();
        });
    }
}
